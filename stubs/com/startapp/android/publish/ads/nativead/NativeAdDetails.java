/* Stand-in for the StartApp SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import org.json.JSONObject;

import stubs.AdInventory;

/** An ad built from the fields the app id is answered with; its impression and clicks are recorded. */
public class NativeAdDetails {

    public enum CampaignAction {
        OPEN_MARKET,
        LAUNCH_APP
    }

    private final String appId;
    private final JSONObject ad;

    NativeAdDetails(String appId, JSONObject ad) {
        this.appId = appId;
        this.ad = ad;
    }

    public String getImageUrl() {
        return ad.optString("icon");
    }

    public String getSecondaryImageUrl() {
        return ad.optString("image");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getCategory() {
        return ad.optString("subtitle");
    }

    public String getDescription() {
        return ad.optString("text");
    }

    public float getRating() {
        return (float) ad.optDouble("rating", 0);
    }

    public CampaignAction getCampaignAction() {
        return CampaignAction.valueOf(ad.optString("action", CampaignAction.OPEN_MARKET.name()));
    }

    /**
     * Only logs the click and ignores the context, unlike StartApp, which opens the ad's
     * destination.
     */
    public void sendClick(Context context) {
        AdInventory.record("click", appId);
    }

    public void sendImpression(Context context) {
        AdInventory.record("impression", appId);
    }
}
