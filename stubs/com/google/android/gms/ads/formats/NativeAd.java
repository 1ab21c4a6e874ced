/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

/** An ad built from the fields its ad unit is answered with. */
public abstract class NativeAd {

    /**
     * Only the URI is kept here; the real image also gives a drawable and a scale.
     */
    public static class Image {

        private final Uri uri;

        Image(String url) {
            uri = Uri.parse(url);
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final String adUnitId;
    private final JSONObject ad;
    private AdListener listener;
    private boolean impressionRecorded;

    NativeAd(String adUnitId, JSONObject ad, AdListener listener) {
        this.adUnitId = adUnitId;
        this.ad = ad;
        this.listener = listener;
    }

    String field(String name) {
        return ad.optString(name);
    }

    Image image(String name) {
        return ad.has(name) ? new Image(field(name)) : null;
    }

    public CharSequence getHeadline() {
        return field("title");
    }

    public CharSequence getBody() {
        return field("text");
    }

    public CharSequence getCallToAction() {
        return field("cta");
    }

    /**
     * Gives at most one image, from the single image field; a real ad may list several.
     */
    public List<Image> getImages() {
        return ad.has("image") ? Collections.singletonList(image("image")) : Collections.<Image>emptyList();
    }

    public VideoController getVideoController() {
        return new VideoController(ad.has("video"));
    }

    public void destroy() {
        listener = null;
    }

    void recordImpression() {
        if (!impressionRecorded) {
            impressionRecorded = true;
            AdInventory.record("impression", adUnitId);
        }
    }

    void performClick() {
        AdInventory.record("click", adUnitId);
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }
}
