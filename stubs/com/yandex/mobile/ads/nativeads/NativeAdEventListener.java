/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListener {

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();
}
