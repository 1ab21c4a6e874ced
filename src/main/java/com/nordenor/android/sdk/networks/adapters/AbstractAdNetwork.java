/*
 * Base class for each network's support. loadAd and loadInterstitial delegate to the abstract
 * getProvidedView and getProvidedInterstitial. If either throws, the exception is logged with the
 * network type and null is returned. Rewarded and native ads are off by default: loadRewarded logs
 * and returns null, and initNativeAdWrapper throws. Subclasses such as NativeNetworkSupport
 * override the kinds they offer. The network type set at construction tags every log line written
 * here.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.networks.AdViewFactory;
import com.nordenor.android.sdk.type.AdNetworkParameter;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ProvidedInterstitial;
import com.nordenor.android.sdk.view.ProvidedRewarded;
import com.nordenor.android.sdk.view.ProvidedView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the ad networks' support: what a network provides for an ad view or a native ad.
 */
public abstract class AbstractAdNetwork implements AdViewFactory {

    private final AdNetworkType adNetworkType;

    protected AbstractAdNetwork(AdNetworkType adNetworkType) {
        this.adNetworkType = adNetworkType;
    }

    public AdNetworkType getAdNetworkType() {
        return adNetworkType;
    }

    /**
     * Looks up the key equal to the enum constant's name, so AdNetworkParameter.SDK_KEY reads key
     * "SDK_KEY". JSONObject.getString throws JSONException when the key is missing.
     */
    protected static String getAdNetworkParameter(JSONObject parameters, AdNetworkParameter parameter) throws JSONException {
        return parameters.getString(parameter.name());
    }

    public abstract ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean preload) throws Exception;

    public abstract ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView baseView) throws Exception;

    @Override
    public ProvidedView loadAd(AbstractAdClientView baseView, boolean caching) {
        try {
            // The ad type comes from the view's configuration and is null when none was set. The
            // caching flag is passed as the preload argument.
            return getProvidedView(baseView.getContext(), baseView.getParamParser().getAdType(), baseView, caching);
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "[" + adNetworkType + "] banner failed", e);
            // Null tells the caller the load failed, and AbstractAdClientView.load reports it to
            // its listener as no banner provided.
            return null;
        }
    }

    @Override
    public ProvidedInterstitial loadInterstitial(Context context, AbstractAdClientView baseView) {
        try {
            return getProvidedInterstitial(context, baseView);
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "[" + adNetworkType + "] interstitial failed", e);
            return null;
        }
    }

    @Override
    public ProvidedRewarded loadRewarded(Context context, AbstractAdClientView baseView) {
        AdClientLog.d("AdClientSDK", "[" + adNetworkType + "] doesn't offer rewarded ads");
        return null;
    }

    @Override
    public AbstractNativeAdAdapter initNativeAdWrapper(@NonNull Context context, AdClientNativeAd nativeAd) throws Exception {
        throw new Exception("[" + adNetworkType + "] doesn't offer native ads");
    }
}
