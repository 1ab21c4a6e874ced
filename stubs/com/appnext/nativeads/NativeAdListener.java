/* Stand-in for the Appnext SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

public abstract class NativeAdListener {

    public abstract void onAdLoaded(NativeAd ad);

    public abstract void onError(NativeAd ad, AppnextError error);

    public abstract void onAdClicked(NativeAd ad);

    public abstract void adImpression(NativeAd ad);
}
