/* Stand-in for the myTarget SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

import org.json.JSONObject;

import java.util.List;

import stubs.AdInventory;

/** Loads the banner of a slot; a registered view reports its clicks and one show. */
public class NativeAd {

    public interface NativeAdListener {

        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private final String slotId;
    private final CustomParams customParams = new CustomParams();
    private boolean autoLoadImages = true;
    private boolean autoLoadVideo = true;
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private List<View> registeredViews;
    private boolean shown;

    /**
     * The context is ignored here; the slot number becomes the text key of the ad in the
     * inventory.
     */
    public NativeAd(int slotId, Context context) {
        this.slotId = String.valueOf(slotId);
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /**
     * Both auto-load flags are stored but never read in this stub, so no images or video are
     * fetched before onLoad.
     */
    public void setAutoLoadImages(boolean autoLoadImages) {
        this.autoLoadImages = autoLoadImages;
    }

    public void setAutoLoadVideo(boolean autoLoadVideo) {
        this.autoLoadVideo = autoLoadVideo;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(slotId);
                if (ad == null) {
                    listener.onNoAd("No ad", NativeAd.this);
                } else {
                    banner = new NativePromoBanner(ad);
                    listener.onLoad(NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> clickableViews) {
        registeredViews = clickableViews;
        AdInventory.setOnClickListener(clickableViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", slotId);
                listener.onClick(NativeAd.this);
            }
        });
        // The show is reported on the next posted run, whether or not the view is on screen; the
        // SDK waits for the view to become visible.
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (registeredViews != null && !shown) {
                    shown = true;
                    AdInventory.record("impression", slotId);
                    listener.onShow(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        AdInventory.setOnClickListener(registeredViews, null);
        registeredViews = null;
    }
}
