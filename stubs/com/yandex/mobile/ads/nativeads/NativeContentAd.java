/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import org.json.JSONObject;

public class NativeContentAd extends NativeGenericAd {

    NativeContentAd(Context context, String blockId, JSONObject ad) {
        super(context, blockId, ad);
    }

    public void bindContentAd(NativeContentAdView view) throws NativeAdException {
        bind(view);
    }
}
