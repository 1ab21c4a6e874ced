/* Stand-in for the myTarget SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import org.json.JSONObject;

/** A promo banner built from the fields its slot is answered with; one without a store navigates to the web. */
public class NativePromoBanner {

    private final JSONObject ad;

    public NativePromoBanner(JSONObject ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDescription() {
        return ad.optString("text");
    }

    public ImageData getIcon() {
        return ad.has("icon") ? new ImageData(ad.optString("icon")) : null;
    }

    public ImageData getImage() {
        return ad.has("image") ? new ImageData(ad.optString("image")) : null;
    }

    public String getCtaText() {
        return ad.optString("cta");
    }

    public String getNavigationType() {
        return ad.optString("navigation", "web");
    }

    public float getRating() {
        return (float) ad.optDouble("rating", 0);
    }

    public String getCategory() {
        return ad.optString("category");
    }

    public String getDomain() {
        return ad.optString("domain");
    }
}
