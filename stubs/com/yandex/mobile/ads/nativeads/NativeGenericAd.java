/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import stubs.AdInventory;

/** A loaded ad; bound to its view, it records an impression and reports a click on an asset view. */
public abstract class NativeGenericAd {

    private final String blockId;
    private final NativeAdAssets adAssets;
    private NativeAdEventListener eventListener;
    private boolean impressionRecorded;

    NativeGenericAd(Context context, String blockId, JSONObject ad) {
        this.blockId = blockId;
        this.adAssets = new NativeAdAssets(context, ad);
    }

    public NativeAdAssets getAdAssets() {
        return adAssets;
    }

    public void setAdEventListener(NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    void bind(NativeGenericAdView view) {
        AdInventory.setOnClickListener(view.assetViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", blockId);
                if (eventListener != null) {
                    eventListener.onAdLeftApplication();
                }
            }
        });
        if (!impressionRecorded) {
            impressionRecorded = true;
            AdInventory.record("impression", blockId);
        }
    }
}
