/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import org.json.JSONObject;

/** The assets built from the fields a block is answered with. */
public class NativeAdAssets {

    private final JSONObject ad;

    NativeAdAssets(JSONObject ad) {
        this.ad = ad;
    }

    private NativeAdImage image(String name) {
        return ad.has(name) ? new NativeAdImage() : null;
    }

    public NativeAdImage getIcon() {
        return image("icon");
    }

    public NativeAdImage getFavicon() {
        return image("favicon");
    }

    public NativeAdImage getImage() {
        return image("image");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getBody() {
        return ad.optString("text");
    }

    public String getCallToAction() {
        return ad.optString("cta");
    }

    public String getSponsored() {
        return ad.optString("sponsored");
    }

    public String getAge() {
        return ad.optString("age");
    }

    public String getWarning() {
        return ad.optString("warning");
    }
}
