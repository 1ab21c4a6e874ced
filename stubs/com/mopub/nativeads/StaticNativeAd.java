/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

import org.json.JSONObject;

/** A static ad built from the fields its ad unit is answered with. */
public class StaticNativeAd extends BaseNativeAd {

    private final JSONObject ad;

    StaticNativeAd(JSONObject ad) {
        this.ad = ad;
    }

    private String optional(String name) {
        return ad.has(name) ? ad.optString(name) : null;
    }

    public String getIconImageUrl() {
        return optional("icon");
    }

    public String getMainImageUrl() {
        return optional("image");
    }

    public String getTitle() {
        return optional("title");
    }

    public String getText() {
        return optional("text");
    }

    public String getCallToAction() {
        return optional("cta");
    }

    public Double getStarRating() {
        return ad.has("rating") ? ad.optDouble("rating") : null;
    }

    public String getClickDestinationUrl() {
        return optional("clickUrl");
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return optional("privacyUrl");
    }

    public String getPrivacyInformationIconImageUrl() {
        return optional("privacyIcon");
    }
}
