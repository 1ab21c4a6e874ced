/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

import org.json.JSONObject;

import stubs.AdInventory;

/** Loads the ad of a block: an app install ad when it carries a rating, else a content ad. */
public class NativeAdLoader {

    public interface OnLoadListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);

        void onContentAdLoaded(NativeContentAd ad);

        void onAdFailedToLoad(AdRequestError error);
    }

    private final Context context;
    private final String blockId;
    private OnLoadListener listener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
        this.context = context;
        this.blockId = configuration.getBlockId();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdInventory.received(blockId, request);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(blockId);
                if (ad == null) {
                    listener.onAdFailedToLoad(new AdRequestError("No fill"));
                } else if (ad.has("rating")) {
                    listener.onAppInstallAdLoaded(new NativeAppInstallAd(context, blockId, ad));
                } else {
                    listener.onContentAdLoaded(new NativeContentAd(context, blockId, ad));
                }
            }
        });
    }
}
