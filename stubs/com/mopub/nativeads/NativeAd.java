/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

import android.view.View;

import stubs.AdInventory;

/** A loaded ad; its impression and clicks are recorded and reported to its event listener. */
public class NativeAd {

    public interface MoPubNativeEventListener {

        void onImpression(View view);

        void onClick(View view);
    }

    private final String adUnitId;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener listener;
    private boolean impressionRecorded;

    NativeAd(String adUnitId, BaseNativeAd baseNativeAd) {
        this.adUnitId = adUnitId;
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    void recordImpression(View view) {
        if (!impressionRecorded && listener != null) {
            impressionRecorded = true;
            AdInventory.record("impression", adUnitId);
            listener.onImpression(view);
        }
    }

    void handleClick(View view) {
        AdInventory.record("click", adUnitId);
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void destroy() {
        listener = null;
    }
}
