/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads;

public enum AdError {
    NO_FILL
}
