/* Stand-in for the PubNative SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package net.pubnative.sdk.core.adapter.request;

import android.view.ViewGroup;

import net.pubnative.sdk.core.request.PNAdModel;

/** Reads a loaded ad model's assets and tracks its view. */
public class PubnativeHelper {

    private PNAdModel adModel;

    public PNAdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(PNAdModel adModel) {
        this.adModel = adModel;
    }

    public String getTitle() {
        return adModel.field("title");
    }

    public String getDescription() {
        return adModel.field("text");
    }

    public String getIconUrl() {
        return adModel.field("icon");
    }

    public String getBannerUrl() {
        return adModel.field("image");
    }

    public String getCallToAction() {
        return adModel.field("cta");
    }

    public float getStarRating() {
        String rating = adModel.field("rating");
        return rating.isEmpty() ? 0 : Float.parseFloat(rating);
    }

    public String getContentInfoImageUrl() {
        return adModel.field("privacyIcon");
    }

    public String getContentInfoClickUrl() {
        return adModel.field("privacyUrl");
    }

    public void startTracking(ViewGroup view) {
        adModel.startTracking(view);
    }

    public void stopTracking() {
        if (adModel != null) {
            adModel.stopTracking();
        }
    }
}
