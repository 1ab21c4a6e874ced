/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

import android.content.Context;

import org.json.JSONObject;

import stubs.AdInventory;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    /**
     * This stub ignores the context, and makeRequest takes the ad from the stub's inventory rather
     * than from MoPub's ad server.
     */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(RequestParameters parameters) {
        AdInventory.received(adUnitId, parameters);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(adUnitId);
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                } else if (renderer == null || !renderer.supports(new StaticNativeAd(ad))) {
                    listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                } else {
                    listener.onNativeLoad(new NativeAd(adUnitId, new StaticNativeAd(ad)));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
