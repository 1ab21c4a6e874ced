/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import org.json.JSONObject;

public class NativeContentAd extends NativeGenericAd {

    NativeContentAd(String blockId, JSONObject ad) {
        super(blockId, ad);
    }

    public void bindContentAd(NativeContentAdView view) throws NativeAdException {
        bind(view);
    }
}
