package com.nordenor.android.sdk.networks;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ProvidedInterstitial;
import com.nordenor.android.sdk.view.ProvidedRewarded;
import com.nordenor.android.sdk.view.ProvidedView;

/**
 * One implementation per ad network. It creates banner, interstitial, rewarded and native ad
 * objects for a base view.
 */
public interface AdViewFactory {

    /**
     * Request loading a banner ad.
     *
     * @param baseView - the base view
     * @param caching - caching flag
     * @return - a {@link ProvidedView}
     */
    ProvidedView loadAd(AbstractAdClientView baseView, boolean caching);

    ProvidedInterstitial loadInterstitial(Context context, AbstractAdClientView baseView);

    /**
     * Rewarded counterpart of loadInterstitial.
     */
    ProvidedRewarded loadRewarded(Context context, AbstractAdClientView baseView);

    /**
     * Create an adapter for native ads.
     *
     * @param context - context
     * @param nativeAd - a native ad
     * @return - a {@link AbstractNativeAdAdapter}
     * @throws Exception
     */
    AbstractNativeAdAdapter initNativeAdWrapper(@NonNull Context context, AdClientNativeAd nativeAd) throws Exception;
}
