/* Stand-in for the Appnext SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;

import com.appnext.core.AppnextError;

import org.json.JSONObject;

import java.util.List;

import stubs.AdInventory;

/** An ad built from the fields its placement is answered with; shown in its view, it records an impression. */
public class NativeAd {

    private final String placementId;
    private NativeAdListener listener;
    private JSONObject ad = new JSONObject();
    private int privacyPolicyColor;
    private int privacyPolicyPosition;
    private boolean impressionRecorded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
        privacyPolicyColor = color;
    }

    public void setPrivacyPolicyPosition(int position) {
        privacyPolicyPosition = position;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad is taken from AdInventory after a post, with "No Ads" when none is stored. Appnext
     * instead requests its ads from its servers.
     */
    public void loadAd(NativeAdRequest request) {
        AdInventory.received(placementId, request);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject found = AdInventory.get(placementId);
                if (found == null) {
                    listener.onError(NativeAd.this, new AppnextError("No Ads"));
                } else {
                    ad = found;
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getIconURL() {
        return ad.optString("icon");
    }

    public String getWideImageURL() {
        return ad.optString("image");
    }

    public String getAdTitle() {
        return ad.optString("title");
    }

    public String getCategories() {
        return ad.optString("subtitle");
    }

    public String getAdDescription() {
        return ad.optString("text");
    }

    public String getStoreRating() {
        return ad.optString("rating");
    }

    public String getCTAText() {
        return ad.optString("cta");
    }

    public String getVideoUrl() {
        return ad.optString("video");
    }

    /**
     * A click is only recorded and reported to the listener. Appnext also opens the ad's
     * destination.
     */
    public void registerClickableViews(List<View> views) {
        AdInventory.setOnClickListener(views, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", placementId);
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void setNativeAdView(NativeAdView view) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !impressionRecorded) {
                    impressionRecorded = true;
                    AdInventory.record("impression", placementId);
                    listener.adImpression(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
