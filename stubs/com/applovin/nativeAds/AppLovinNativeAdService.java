/* Stand-in for the AppLovin SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.applovin.nativeAds;

import org.json.JSONObject;

import java.util.Collections;

import stubs.AdInventory;

public class AppLovinNativeAdService {

    private static final int NO_FILL = 204;

    private final String sdkKey;

    public AppLovinNativeAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * This stub ignores count and delivers at most one ad, whereas AppLovin loads up to count ads.
     */
    public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(sdkKey);
                if (ad == null) {
                    listener.onNativeAdsFailedToLoad(NO_FILL);
                } else {
                    listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd(sdkKey, ad)));
                }
            }
        });
    }
}
