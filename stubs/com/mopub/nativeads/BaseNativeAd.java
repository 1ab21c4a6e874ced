/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
