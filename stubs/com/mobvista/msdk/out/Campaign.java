/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk.out;

import org.json.JSONObject;

/** A campaign built from the fields its unit is answered with. */
public class Campaign {

    protected final JSONObject ad;

    public Campaign(JSONObject ad) {
        this.ad = ad;
    }

    public String getIconUrl() {
        return ad.optString("icon");
    }

    public String getImageUrl() {
        return ad.optString("image");
    }

    public String getAppName() {
        return ad.optString("title");
    }

    public String getAppDesc() {
        return ad.optString("text");
    }

    public double getRating() {
        return ad.optDouble("rating", 0);
    }

    public String getAdCall() {
        return ad.optString("cta");
    }
}
