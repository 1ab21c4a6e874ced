/* Stand-in for the Facebook Audience Network SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

public class NativeAd implements Ad {

    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Width and height are always 0 in this stub, whereas Audience Network reports the image's
         * real size.
         */
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }

    private final String placementId;
    private AdListener listener;
    private JSONObject ad = new JSONObject();
    private List<View> registeredViews;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject found = AdInventory.get(placementId);
                if (listener == null) {
                    return;
                }
                if (found == null) {
                    listener.onError(NativeAd.this, new AdError("no fill"));
                } else {
                    ad = found;
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    String field(String name) {
        return ad.optString(name);
    }

    public Image getAdIcon() {
        return new Image(field("icon"));
    }

    public Image getAdCoverImage() {
        return new Image(field("image"));
    }

    public Image getAdChoicesIcon() {
        return new Image(field("privacyIcon"));
    }

    public String getAdChoicesLinkUrl() {
        return field("privacy");
    }

    public String getAdTitle() {
        return field("title");
    }

    public String getAdSubtitle() {
        return field("subtitle");
    }

    public String getAdBody() {
        return field("text");
    }

    public String getAdCallToAction() {
        return field("cta");
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredViews = clickableViews;
        AdInventory.setOnClickListener(clickableViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", placementId);
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        // This stub logs the impression once, right after registration, whether or not the view is
        // on screen; Audience Network logs it only when the ad is actually seen.
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (registeredViews != null && listener != null && !impressionLogged) {
                    impressionLogged = true;
                    AdInventory.record("impression", placementId);
                    listener.onLoggingImpression(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        AdInventory.setOnClickListener(registeredViews, null);
        registeredViews = null;
    }

    public void destroy() {
        listener = null;
    }
}
