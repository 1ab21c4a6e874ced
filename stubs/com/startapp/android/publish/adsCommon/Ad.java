/* Stand-in for the StartApp SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
