/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.json.JSONObject;

import stubs.AdInventory;

/** Loads the ad of an ad unit: an app install ad when it carries a star rating, else a content ad. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdInventory.received(builder.adUnitId, request);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(builder.adUnitId);
                if (ad == null) {
                    builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                // The format is chosen only by whether the inventory entry has a rating field, not
                // by what the ad server returns.
                if (ad.has("rating")) {
                    builder.appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.adUnitId, ad, builder.adListener));
                } else {
                    builder.contentAdListener.onContentAdLoaded(new NativeContentAd(builder.adUnitId, ad, builder.adListener));
                }
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        /**
         * The context is not kept in this stub, and the ad comes from the local inventory under
         * the ad unit id; the SDK uses the context to request the ad over the network.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are stored but never read in this stub, so they change nothing about the
         * loaded ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
