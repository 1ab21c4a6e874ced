package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.networks.adapters.nativeads.FacebookNativeAdapter;
import com.nordenor.android.sdk.type.AdNetworkParameter;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ProvidedInterstitial;
import com.nordenor.android.sdk.view.ProvidedView;

import org.json.JSONObject;

/**
 * A network's native ads: creates its adapter from the network's parameters.
 */
public class NativeNetworkSupport extends AbstractAdNetwork {

    private final JSONObject parameters;

    public NativeNetworkSupport(AdNetworkType adNetworkType, JSONObject parameters) {
        super(adNetworkType);
        this.parameters = parameters;
    }

    @Override
    public AbstractNativeAdAdapter initNativeAdWrapper(@NonNull Context context, AdClientNativeAd nativeAd) throws Exception {
        switch (getAdNetworkType()) {
            case FACEBOOK:
                return new FacebookNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.PLACEMENT_ID));
            default:
                return super.initNativeAdWrapper(context, nativeAd);
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean preload) {
        return null;
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView baseView) {
        return null;
    }
}
