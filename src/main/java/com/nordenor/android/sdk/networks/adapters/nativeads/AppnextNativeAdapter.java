/*
 * Loads one Appnext native ad and maps its fields into the shared asset model. load initialises
 * Appnext, then on the UI thread builds the NativeAd, attaches a listener and requests the ad.
 * Each listener callback hands its work to executeIfNativeAdAlive and reports to
 * abstractNativeAdListener. prepareView later wraps the host view in a NativeAdView and registers
 * the clickable views on the nativeAd that load created. Because prepareView dereferences nativeAd
 * with no null check, load's UI-thread runnable must have run first, and destroy clears nativeAd,
 * so prepareView must not follow destroy.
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
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AppnextNativeAdapter extends AbstractNativeAdAdapter {
    private String placementId;
    /**
     * Created inside load's UI-thread runnable, not in the constructor, so it stays null until
     * that runnable runs; destroy sets it back to null.
     */
    private NativeAd nativeAd;
    /**
     * Replaced by a fresh wrapper on every prepareView call.
     */
    private NativeAdView nativeAdView;

    public AppnextNativeAdapter(@NonNull Context context, @NonNull AdClientNativeAd parent, String placementId) throws Exception {
        super(AdNetworkType.APPNEXT, context, parent);
        this.placementId = placementId;
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        Appnext.init(context);
        // The Appnext NativeAd is built and loaded on the UI thread, so the listener is attached
        // before loadAd can fire any callback.
        getNativeAd().postRunnableInUIThread(new Runnable() {
            @Override
            public void run() {
                nativeAd = new NativeAd(context, placementId);

                nativeAd.setPrivacyPolicyColor(1);
                nativeAd.setPrivacyPolicyPosition(1);

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(final NativeAd ad) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK",
                                                "[APPNEXT] [NATIVE]: onAdLoaded");

                                // Appnext supplies only URLs for these images, so the width and
                                // height are passed as 0.
                                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconURL(), 0, 0));
                                addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getWideImageURL(), 0, 0));

                                addTextAsset(AssetType.TITLE_TEXT, ad.getAdTitle());
                                addTextAsset(AssetType.SUBTITLE_TEXT, ad.getCategories());
                                addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getAdDescription());
                                addTextAsset(AssetType.RATING, ad.getStoreRating());
                                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCTAText());
                                // A blank URL such as "   " trims to empty and adds no video
                                // asset, so only a real URL yields one.
                                if (ad.getVideoUrl() != null && !ad.getVideoUrl().trim().isEmpty()) {
                                    addVideoAsset(new VideoAsset(ad.getVideoUrl(), 0, 0));
                                }

                                // The assets are all added before this call, so the listener sees
                                // a filled ad.
                                abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                            }
                        });
                    }

                    @Override
                    public void onError(final NativeAd ad, final AppnextError appnextError) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK", "[APPNEXT] [NATIVE]: onError"
                                        + " :  " + String.valueOf(appnextError)
                                        + ", ErrorMessage: " + appnextError.getErrorMessage());

                                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd());
                            }
                        });
                    }

                    @Override
                    public void onAdClicked(final NativeAd ad) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK",
                                                "[APPNEXT] [NATIVE]: onAdClicked");

                                abstractNativeAdListener.onClickedAd(context, getNativeAd());
                            }
                        });
                    }

                    @Override
                    public void adImpression(final NativeAd ad) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK",
                                                "[APPNEXT] [NATIVE]: adImpression");

                                // Appnext reports the impression itself. These flags record that,
                                // which fits waitForShowedMinimalTimeFromSupportNetwork returning
                                // true.
                                setShowedMinimalTimeFromSupportNetwork(true);
                                setImpressionsSentBySupportNetwork(true);

                                abstractNativeAdListener.onShowedAd(context, getNativeAd());
                            }
                        });
                    }
                });

                NativeAdRequest nativeAdRequest = new NativeAdRequest();

                // Category targeting is skipped when there is no parent ad or param parser,
                // leaving the request without categories.
                if (getNativeAd() != null && getNativeAd().getParamParser() != null) {
                    String category = getCategory(getNativeAd().getParamParser().getTargetingParams());
                    nativeAdRequest.setCategories(category);
                }

                // The request asks for all caching and creative types, with long, high-quality
                // video.
                nativeAdRequest.setCachingPolicy(NativeAdRequest.CachingPolicy.ALL);
                nativeAdRequest.setCreativeType(NativeAdRequest.CreativeType.ALL);
                nativeAdRequest.setVideoLength(NativeAdRequest.VideoLength.LONG);
                nativeAdRequest.setVideoQuality(NativeAdRequest.VideoQuality.HIGH);

                nativeAd.loadAd(nativeAdRequest);
            }
        });
    }

    /**
     * Returns only the first category in the collection's iteration order: for the categories
     * ["games", "news"] this gives "games". A null or empty collection, or null params, gives
     * null.
     */
    private String getCategory(TargetingParams targetingParams) {
        String category = null;

        if (targetingParams != null && targetingParams.getCategories() != null
                && targetingParams.getCategories().size() > 0) {
            category = new ArrayList<>(targetingParams.getCategories()).get(0);
        }

        return category;
    }

    @Override
    protected synchronized void prepareView(@NonNull View view) {
        // Clears any network view left by an earlier prepareView, so repeated binding does not
        // stack wrappers.
        AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);

        nativeAdView = new NativeAdView(view.getContext());

        AdClientNativeAdRenderer.insertAdNetworkAdView(view, nativeAdView, true);

        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);

        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;
            // Playback is stopped because media for this adapter goes through Appnext's view, not
            // the SDK media view.
            if (adClientMediaView.isPlaybackActive()) {
                adClientMediaView.stopPlayback();
            }
        }

        if (getNativeAd() != null && getNativeAd().getRenderer() != null) {
            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);
            if (clickableViews != null && clickableViews.size() > 0) {
                nativeAd.registerClickableViews(clickableViews);
            }
        }

        // The view and the clickable views are bound to the nativeAd object that load created.
        nativeAd.setNativeAdView(nativeAdView);
        setSupportNetworkHasPrivacyIcon(true);
    }

    @Override
    public void destroy() {
        super.destroy();

        // The null check makes a second destroy, or a destroy before load ran, do nothing here.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        // False: this adapter does not run its own media view playback.
        return false;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return true;
    }
}
