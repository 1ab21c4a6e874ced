/*
 * Bridges In Loco Media native ads into the SDK's native ad model. load sets the In Loco Media
 * options (ads key from appId, location tracking, and logging and development devices in test
 * mode), initializes the library, attaches targeting to an AdRequest and asks NativeAdManager for
 * an ad. The first request callback either copies the response into icon, image and text assets
 * and keeps the response, or reports a failure to abstractNativeAdListener. prepareView and
 * sendImpressionsFromSupportNetwork use the kept response to forward clicks and one impression,
 * and destroy drops it so both then do nothing.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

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
import com.nordenor.android.sdk.networks.adapters.inlocomedia.InLocoMediaTargeting;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.nativeads.NativeAdManager;
import com.inlocomedia.android.ads.nativeads.NativeAdResponse;

public class InLocoMediaNativeAdapter extends AbstractNativeAdAdapter {

    private String adUnitId;
    private String appId;
    /**
     * Response kept from a successful request; click forwarding and impression reporting use it
     * and do nothing while it is null, which holds before a load succeeds and after destroy.
     */
    private NativeAdResponse mNativeAdResponse;
    /**
     * Registered as the only development device, and only when the SDK runs in test mode.
     */
    private String testDevice = "YOUR_TEST_DEVICE_ID";

    /**
     * Set by whichever request callback runs first, so at most one of onReceivedAd or
     * onFailedToReceiveAd is reported; nothing here resets it, so the adapter reports a load
     * result at most once.
     */
    private boolean isReceivedCallback = false;

    public InLocoMediaNativeAdapter(@NonNull final Context context,
                                    @NonNull final AdClientNativeAd nativeAd,
                                    final String appId,
                                    final String adUnitId) throws Exception {
        super(AdNetworkType.IN_LOCO_MEDIA, context, nativeAd);
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        // The options receive the ads key and tracking settings before InLocoMedia.init, which
        // takes them as an argument.
        final InLocoMediaOptions options = InLocoMediaOptions.getInstance(context);

        options.setAdsKey(appId);
        options.setLocationTrackingEnabled(true);

        if (AbstractAdClientView.isTestMode()) {
            options.setLogEnabled(true);
            options.setDevelopmentDevices(new String[]{testDevice});
        }

        InLocoMedia.init(context, options);
        InLocoMedia.setLocationTrackingEnabled(context, true);

        AdRequest request = new AdRequest();
        request.setAdUnitId(adUnitId);

        TargetingParams targetingParams = getNativeAd().getParamParser().getTargetingParams();

        // The request is reassigned because the targeting helper returns the request that is then
        // sent.
        request = InLocoMediaTargeting.addTargetingToAdRequest(targetingParams, request);

        NativeAdManager.requestAd(context, request, new NativeAdManager.RequestListener() {
            @Override
            public void onAdReceived(final NativeAdResponse nativeAdResponse) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdReceived");

                        // Later deliveries are dropped once any callback has been handled.
                        if (isReceivedCallback) {
                            return;
                        }

                        isReceivedCallback = true;

                        // A null response counts as a failed load; the flag is already set, so a
                        // later onAdError is not reported either.
                        if (nativeAdResponse != null) {
                            addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAdResponse.getIconUrl(), 0, 0));
                            addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAdResponse.getMainImageUrl(), 0, 0));
                            addTextAsset(AssetType.TITLE_TEXT, nativeAdResponse.getTitle());
                            addTextAsset(AssetType.SUBTITLE_TEXT, nativeAdResponse.getHighlightText());
                            addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAdResponse.getDescription());
                            // The rating is turned into text with String.valueOf, so a rating of
                            // 4.5 is stored as "4.5".
                            addTextAsset(AssetType.RATING, String.valueOf(nativeAdResponse.getRating()));
                            addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAdResponse.getCallToAction());

                            // Stored before onReceivedAd so that views bound from that callback
                            // can already forward clicks and impressions.
                            mNativeAdResponse = nativeAdResponse;

                            abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                        } else {
                            String msg = "[IN_LOCO_MEDIA][NATIVE]: Failed to receive ad, empty response";
                            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), msg);
                        }
                    }
                });
            }

            @Override
            public void onAdError(final AdError adError) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        // Without an AdError object a fixed message is logged and reported
                        // instead.
                        String message = adError != null ? adError.toString() : "Failed to receive ad";
                        AdClientLog.d("AdClientSDK", "[IN_LOCO_MEDIA][NATIVE]: onAdError " + message);
                        if (!isReceivedCallback) {
                            isReceivedCallback = true;

                            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), message);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void prepareView(@NonNull final View adView) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(adView, true);

        View mediaView = getNativeAd().getRenderer().getViewByType(adView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        // Media content left in an AdClientMediaView by an earlier binding is cleared; this
        // adapter puts nothing there.
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView amView = (AdClientMediaView) mediaView;
            if (amView.hasMediaContent()) {
                amView.clearMediaContent();
            }
        }

        getNativeAd().getRenderer().setOnClickListener(adView, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {

                        if (mNativeAdResponse != null) {
                            // The click is reported to the listener only when performClick returns
                            // true.
                            boolean result = mNativeAdResponse.performClick(view.getContext());

                            if (result) {
                                abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
                            }
                        }
                    }
                });
            }
        });

        // No network privacy icon is supplied for these ads.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(@NonNull final View adView) {
        executeIfNativeAdAlive(new Runnable() {
            @Override
            public void run() {
                // The flag is set before registering, so an impression is sent to In Loco Media
                // and reported at most once; without a response nothing is sent and the flag stays
                // unset.
                if (!isImpressionsSentBySupportNetwork() && mNativeAdResponse != null) {
                    setImpressionsSentBySupportNetwork(true);

                    mNativeAdResponse.registerImpression(adView.getContext());

                    abstractNativeAdListener.onShowedAd(adView.getContext(), getNativeAd());
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

        // After this, queued click and impression runnables see a null response and return without
        // acting.
        mNativeAdResponse = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }
}
