/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk.nativeassets.model;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/** The assets built from the fields a placement is answered with. */
public class NativeAssets {

    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Width, height and drawable are fixed at 0, 0 and null here. Avocarrot gives the image's
         * real size, and its drawable once fetched.
         */
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }

        public Drawable getDrawable() {
            return null;
        }
    }

    public static class AdChoice {

        private final Image icon;

        AdChoice(Image icon) {
            this.icon = icon;
        }

        public Image getIcon() {
            return icon;
        }
    }

    public static class Rating {

        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private final JSONObject ad;

    public NativeAssets(JSONObject ad) {
        this.ad = ad;
    }

    private Image image(String name) {
        return ad.has(name) ? new Image(ad.optString(name)) : null;
    }

    public Image getIcon() {
        return image("icon");
    }

    public Image getImage() {
        return image("image");
    }

    public AdChoice getAdChoice() {
        return ad.has("privacyIcon") ? new AdChoice(image("privacyIcon")) : null;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getText() {
        return ad.optString("text");
    }

    public String getCallToAction() {
        return ad.optString("cta");
    }

    public Rating getRating() {
        return ad.has("rating") ? new Rating(ad.optDouble("rating")) : null;
    }
}
