/*
 * Adapts a StartApp native ad to the host SDK's native ad model. The constructor requires an
 * Activity context and initialises StartAppSDK with the app id, age and gender preferences and the
 * test flag, and it also disables the splash ad. load requests exactly one ad; the first
 * NativeAdDetails returned is stored and copied into text and image assets before receipt is
 * reported. prepareView installs a click listener that forwards clicks to StartApp and then
 * notifies the host listener. Impressions are sent only when sendImpressionsFromSupportNetwork is
 * called. Both paths read nativeAdDetails, which is null before a load succeeds and after destroy.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAdapter extends AbstractNativeAdAdapter {

    /**
     * Set by fillNativeAd and cleared by destroy; the click and impression handlers do nothing
     * while it is null.
     */
    private NativeAdDetails nativeAdDetails;

    public StartAppAdapter(@NonNull Context context, @NonNull AdClientNativeAd nativeAd, String appId, boolean testAdsEnabled) throws Exception {
        super(AdNetworkType.START_APP, context, nativeAd);
        // A non-Activity context makes the constructor throw, so no adapter is created and
        // StartAppSDK is not initialised.
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
        StartAppSDK.init((Activity) context, appId, getSdkAdPreferences(nativeAd.getParamParser().getTargetingParams()), testAdsEnabled);
        StartAppAd.disableSplash();
    }

    /**
     * Age is passed on unchanged, including 0. A MALE gender maps to MALE, any other non-null
     * gender maps to FEMALE, and a null gender is left unset. Null targeting yields default
     * preferences.
     */
    private SDKAdPreferences getSdkAdPreferences(TargetingParams targetingParams) {
        SDKAdPreferences adPreferences = new SDKAdPreferences();
        if (targetingParams != null) {
            adPreferences.setAge(targetingParams.getAge());
            if (targetingParams.getGender() != null) {
                adPreferences.setGender(targetingParams.getGender() == Gender.MALE ?
                        SDKAdPreferences.Gender.MALE : SDKAdPreferences.Gender.FEMALE);
            }
        }
        return adPreferences;
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences();
        // Only one ad is requested, which is why the success path reads index 0.
        nativeAdPreferences.setAdsNumber(1);

        startAppNativeAd.loadAd(nativeAdPreferences, new AdEventListener() {
            @Override
            public void onReceiveAd(final Ad ad) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        // A result that is not a StartAppNativeAd is reported as a failure, using
                        // the overload that takes no message.
                        if (ad != null && ad instanceof StartAppNativeAd) {
                            NativeAdDetails details = ((StartAppNativeAd) ad).getNativeAds().get(0);
                            fillNativeAd(details);
                            abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                        } else {
                            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd());
                        }
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd());
                    }
                });
            }
        });
    }

    /**
     * Keeps the details for later click and impression calls, then copies them into assets.
     * getImageUrl becomes the icon, getSecondaryImageUrl the main image and the category the
     * subtitle. The rating is turned into text with String.valueOf, and the call-to-action text is
     * the enum constant name returned by getCampaignAction().name().
     */
    private void fillNativeAd(NativeAdDetails ad) {
        nativeAdDetails = ad;

        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getImageUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getSecondaryImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, ad.getTitle());
        addTextAsset(AssetType.SUBTITLE_TEXT, ad.getCategory());
        addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getDescription());
        addTextAsset(AssetType.RATING, String.valueOf(ad.getRating()));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCampaignAction().name());
    }

    @Override
    protected synchronized void prepareView(@NonNull final View view) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
        final View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView adClientMediaView = (AdClientMediaView)mediaView;
            if (adClientMediaView.hasMediaContent()) {
                adClientMediaView.clearMediaContent();
            }
        }
        // Each click first reports the click to StartApp through sendClick and then notifies the
        // host listener; nothing happens if no ad has been loaded.
        getNativeAd().getRenderer().setOnClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeAdDetails != null) {
                            nativeAdDetails.sendClick(view.getContext());
                            abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
                        }
                    }
                });
            }
        });
        // Unlike the Pubnative adapter, this one reports no network privacy icon.
        setSupportNetworkHasPrivacyIcon(false);
    }

    /**
     * Sends the impression to StartApp, marks impressions as sent by the network, and then reports
     * the ad as shown. When no details are held, the flag stays unset and nothing is reported.
     */
    @Override
    public synchronized void sendImpressionsFromSupportNetwork(@NonNull final View view) {
        executeIfNativeAdAlive(new Runnable() {
            @Override
            public void run() {
                if (nativeAdDetails != null) {
                    nativeAdDetails.sendImpression(view.getContext());
                    setImpressionsSentBySupportNetwork(true);
                    abstractNativeAdListener.onShowedAd(view.getContext(), getNativeAd());
                }
            }
        });
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    /**
     * Clearing the details makes any later click or impression call a no-op.
     */
    @Override
    public void destroy() {
        super.destroy();
        nativeAdDetails = null;
    }
}
