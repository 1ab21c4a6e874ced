/* Stand-in for the AppLovin SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {

    void onNativeAdsLoaded(List ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
