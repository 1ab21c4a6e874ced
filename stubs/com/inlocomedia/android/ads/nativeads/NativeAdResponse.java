/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;

import org.json.JSONObject;

import stubs.AdInventory;

/** An ad built from the fields its ad unit is answered with; its impression and clicks are recorded. */
public class NativeAdResponse {

    private final String adUnitId;
    private final JSONObject ad;

    NativeAdResponse(String adUnitId, JSONObject ad) {
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    public String getIconUrl() {
        return ad.optString("icon");
    }

    public String getMainImageUrl() {
        return ad.optString("image");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getHighlightText() {
        return ad.optString("subtitle");
    }

    public String getDescription() {
        return ad.optString("text");
    }

    public float getRating() {
        return (float) ad.optDouble("rating", 0);
    }

    public String getCallToAction() {
        return ad.optString("cta");
    }

    public boolean performClick(Context context) {
        AdInventory.record("click", adUnitId);
        return true;
    }

    public void registerImpression(Context context) {
        AdInventory.record("impression", adUnitId);
    }
}
