/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import org.json.JSONObject;

/** The assets built from the fields a block is answered with. */
public class NativeAdAssets {

    private final Context context;
    private final JSONObject ad;

    NativeAdAssets(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    private NativeAdImage image(String name) {
        return ad.has(name) ? new NativeAdImage(context, "yandex_" + name) : null;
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
