/*
 * Supports native ads only. The constructor keeps the network type and its parameters JSON.
 * initNativeAdWrapper picks the adapter class that matches the type and reads the keys that
 * adapter needs from that JSON. The banner and interstitial lookups return null, so the inherited
 * loadAd and loadInterstitial report no ad without logging an error. A type without a case falls
 * through to the base implementation, which throws.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.networks.adapters.nativeads.AdMobNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.AppLovinNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.AppnextNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.AvocarrotNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.FacebookNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.FlurryNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.InLocoMediaNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.MoPubNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.MobVistaNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.MyTargetNativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.PubnativeAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.StartAppAdapter;
import com.nordenor.android.sdk.networks.adapters.nativeads.YandexNativeAdAdapter;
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

    /**
     * Keyed by AdNetworkParameter names. It must hold every key that the chosen network's case
     * reads, or initNativeAdWrapper throws JSONException.
     */
    private final JSONObject parameters;

    public NativeNetworkSupport(AdNetworkType adNetworkType, JSONObject parameters) {
        super(adNetworkType);
        this.parameters = parameters;
    }

    @Override
    public AbstractNativeAdAdapter initNativeAdWrapper(@NonNull Context context, AdClientNativeAd nativeAd) throws Exception {
        // Each case reads all its parameters before constructing the adapter, so a missing key
        // throws before any adapter exists. The exception is not caught here and goes on to the
        // caller. A null network type makes the switch itself throw NullPointerException.
        switch (getAdNetworkType()) {
            case AD_MOB:
                // AdMob and In Loco Media read the same pair of keys in the same order:
                // APPLICATION_ID, then AD_UNIT_ID.
                return new AdMobNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.APPLICATION_ID),
                        getAdNetworkParameter(parameters, AdNetworkParameter.AD_UNIT_ID));
            case APPLOVIN:
                return new AppLovinNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.SDK_KEY));
            case APPNEXT:
                return new AppnextNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.PLACEMENT_ID));
            case AVOCARROT:
                return new AvocarrotNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.PLACEMENT_ID));
            case FLURRY:
                return new FlurryNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.API_KEY),
                        getAdNetworkParameter(parameters, AdNetworkParameter.AD_SPACE_NAME));
            case IN_LOCO_MEDIA:
                return new InLocoMediaNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.APPLICATION_ID),
                        getAdNetworkParameter(parameters, AdNetworkParameter.AD_UNIT_ID));
            case FACEBOOK:
                return new FacebookNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.PLACEMENT_ID));
            case MO_PUB:
                return new MoPubNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.AD_UNIT_ID));
            case MOBVISTA:
                // MobVista is the only case that needs three keys, passed in this order:
                // APPLICATION_ID, API_KEY, AD_UNIT_ID.
                return new MobVistaNativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.APPLICATION_ID),
                        getAdNetworkParameter(parameters, AdNetworkParameter.API_KEY), getAdNetworkParameter(parameters, AdNetworkParameter.AD_UNIT_ID));
            case MY_TARGET:
                // SLOT_ID is stored as a string, but this adapter takes an int. The text "1234"
                // becomes 1234, while non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                return new MyTargetNativeAdapter(context, nativeAd, Integer.parseInt(getAdNetworkParameter(parameters, AdNetworkParameter.SLOT_ID)));
            case PUBNATIVE_SDK:
                return new PubnativeAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.APP_TOKEN),
                        getAdNetworkParameter(parameters, AdNetworkParameter.PLACEMENT_NAME));
            case START_APP:
                // StartApp also gets the SDK-wide test flag. It is passed as a boolean value read
                // at the moment the adapter is built.
                return new StartAppAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.APPLICATION_ID),
                        AbstractAdClientView.isTestMode());
            case YANDEX:
                return new YandexNativeAdAdapter(context, nativeAd, getAdNetworkParameter(parameters, AdNetworkParameter.API_KEY),
                        getAdNetworkParameter(parameters, AdNetworkParameter.BLOCK_ID));
            default:
                // Only SMAATO reaches this branch, as it is the only AdNetworkType constant
                // without a case above. The base method throws an Exception that names the
                // network.
                return super.initNativeAdWrapper(context, nativeAd);
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean preload) {
        // Returning null makes the inherited loadAd return null without logging, and
        // AbstractAdClientView.load then reports that no banner was provided.
        return null;
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView baseView) {
        // Also null, so the inherited loadInterstitial never yields an interstitial for a
        // native-only network.
        return null;
    }
}
