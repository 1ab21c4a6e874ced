package com.nordenor.android.sdk.view;

/**
 * A loading rewarded ad of a network, shown on demand.
 */
public abstract class ProvidedRewarded {

    private final Object ad;

    public ProvidedRewarded(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public abstract void showAd();
}
