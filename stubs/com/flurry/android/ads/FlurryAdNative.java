/* Stand-in for the Flurry SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.List;

import stubs.AdInventory;

/** An ad of an ad space, its assets named as Flurry names them; tracking a view reports its clicks and impression. */
public class FlurryAdNative {

    private static final String[][] ASSET_FIELDS = {{"headline", "title"}, {"summary", "text"}, {"callToAction", "cta"},
            {"secImage", "icon"}, {"secHqImage", "image"}, {"appRating", "rating"}, {"secHqBrandingLogo", "privacyIcon"}};
    private static final int NO_FILL = 20;

    public static class Asset {

        private final String value;

        Asset(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String adSpaceName;
    private FlurryAdNativeListener listener;
    private FlurryAdTargeting targeting;
    private JSONObject ad = new JSONObject();
    private List<View> trackedViews;
    private boolean impressionLogged;

    public FlurryAdNative(Context context, String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    /**
     * Kept but never read here, so enabling test ads through targeting changes nothing, unlike the
     * real SDK, which applies it to the fetch.
     */
    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject found = AdInventory.get(adSpaceName);
                if (found == null) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, NO_FILL);
                } else {
                    ad = found;
                    listener.onFetched(FlurryAdNative.this);
                }
            }
        });
    }

    /** @return the asset of that name, or null when the ad has none */
    public Asset getAsset(String name) {
        // Only these seven asset names are known; any other name gives null here, even where the
        // real SDK has such an asset.
        for (String[] assetField : ASSET_FIELDS) {
            if (assetField[0].equals(name) && ad.has(assetField[1])) {
                return new Asset(ad.optString(assetField[1]));
            }
        }
        return null;
    }

    public void setTrackingView(View view) {
        trackedViews = AdInventory.withDescendants(view);
        AdInventory.setOnClickListener(trackedViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", adSpaceName);
                if (listener != null) {
                    listener.onClicked(FlurryAdNative.this);
                }
            }
        });
        // The impression is posted right away and only once per ad, whether or not the view is
        // ever visible, unlike the real SDK, which waits for the view to be seen.
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (trackedViews != null && listener != null && !impressionLogged) {
                    impressionLogged = true;
                    AdInventory.record("impression", adSpaceName);
                    listener.onImpressionLogged(FlurryAdNative.this);
                }
            }
        });
    }

    public void removeTrackingView() {
        AdInventory.setOnClickListener(trackedViews, null);
        trackedViews = null;
    }

    public void destroy() {
        listener = null;
    }
}
