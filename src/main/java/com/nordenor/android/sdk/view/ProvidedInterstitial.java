package com.nordenor.android.sdk.view;

/**
 * A loading interstitial ad of a network, shown on demand.
 */
public abstract class ProvidedInterstitial {

    private final Object ad;

    public ProvidedInterstitial(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public abstract void showAd();
}
