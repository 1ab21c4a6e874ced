/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
