/* Stand-in for the AppLovin SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.applovin.nativeAds;

import android.content.Context;

import org.json.JSONObject;

import stubs.AdInventory;

/** An ad built from the fields its SDK key is answered with, its tracking URLs among them. */
public class AppLovinNativeAd {

    private final String sdkKey;
    private final JSONObject ad;

    AppLovinNativeAd(String sdkKey, JSONObject ad) {
        this.sdkKey = sdkKey;
        this.ad = ad;
    }

    public String getIconUrl() {
        return ad.optString("icon");
    }

    public String getImageUrl() {
        return ad.optString("image");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getCaptionText() {
        return ad.optString("subtitle");
    }

    public String getDescriptionText() {
        return ad.optString("text");
    }

    public float getStarRating() {
        return (float) ad.optDouble("rating", 0);
    }

    public String getCtaText() {
        return ad.optString("cta");
    }

    public String getVideoUrl() {
        return ad.optString("video");
    }

    public String getClickUrl() {
        return ad.optString("clickUrl");
    }

    public String getImpressionTrackingUrl() {
        return ad.optString("impressionUrl");
    }

    public String getVideoStartTrackingUrl() {
        return ad.optString("videoStartUrl");
    }

    public String getVideoEndTrackingUrl(int playedTime, boolean muted) {
        return ad.optString("videoEndUrl") + "?time=" + playedTime + "&muted=" + muted;
    }

    /**
     * The context is ignored and a click is only recorded under the SDK key, whereas AppLovin's
     * method opens the ad's click target.
     */
    public void launchClickTarget(Context context) {
        AdInventory.record("click", sdkKey);
    }
}
