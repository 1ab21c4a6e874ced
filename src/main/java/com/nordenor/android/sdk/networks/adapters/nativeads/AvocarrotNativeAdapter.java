/*
 * Loads one Avocarrot native ad through NativeAssetsAdPool and copies its assets into the shared
 * asset model. load sets Avocarrot's user targeting and test flags, builds a prefetching config
 * and a callback, then loads on the UI thread. The result is stored in nativeAssetsAd, and the
 * callback's onAdLoaded stores the returned model in customModel. prepareView only registers views
 * once both fields are set, so binding before a successful load does nothing. destroy clears the
 * callback, views and model, so a later prepareView also does nothing. The constructor rejects any
 * Context that is not an Activity.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nordenor.android.sdk.Configuration;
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
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.avocarrot.sdk.Avocarrot;
import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.NativeAssetsAdPool;
import com.avocarrot.sdk.nativeassets.NativeAssetsConfig;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

import java.util.List;

public class AvocarrotNativeAdapter extends AbstractNativeAdAdapter {
    private String placementId;
    private NativeAssetsAd nativeAssetsAd;
    private NativeAssetsAdCallback nativeAssetsAdCallback;
    /**
     * Set by onAdLoaded. prepareView reads it to decide whether the network supplies its own
     * privacy icon.
     */
    private NativeAssets customModel;

    public AvocarrotNativeAdapter(Context context, AdClientNativeAd parent, String placementId) throws Exception {
        super(AdNetworkType.AVOCARROT, context, parent);
        this.placementId = placementId;

        // Creation fails at once with a non-Activity context, so no adapter object is made.
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        // These Avocarrot setters are static, so the values apply to every later Avocarrot
        // request, not just this one.
        TargetingParams targetingParams = getNativeAd().getParamParser().getTargetingParams();
        if (targetingParams != null) {
            if (targetingParams.getBirthdayDate() != null) {
                Avocarrot.setUserBirthday(targetingParams.getBirthdayDate());
            }
            if (targetingParams.getGender() != null) {
                // Only MALE maps to MALE; any other non-null gender value is sent as FEMALE.
                Avocarrot.setUserGender(targetingParams.getGender() == Gender.MALE
                                    ? com.avocarrot.sdk.mediation.Gender.MALE
                                    : com.avocarrot.sdk.mediation.Gender.FEMALE);
            }
            if (targetingParams.getInterests() != null) {
                Avocarrot.setUserInterests(targetingParams.getInterests());
            }
        }

        // Test mode is only ever turned on here, never off. Debug mode follows Configuration only
        // while test mode is on.
        if (AbstractAdClientView.isTestMode()) {
            Avocarrot.setTestMode(AbstractAdClientView.isTestMode());
            Avocarrot.setDebugMode(Configuration.isDebug());
        }

        // Prefetching the icon, main image and ad-choice icon lets fillNativeAd attach drawables,
        // not only URLs, to the image assets.
        final NativeAssetsConfig.Builder config = new NativeAssetsConfig.Builder().
                prefetchIcon(true).
                prefetchImage(true).
                prefetchAdChoiceIcon(true);

        // Kept in a field so destroy can drop the reference. It also detaches the callback from
        // the loaded ad.
        nativeAssetsAdCallback = new NativeAssetsAdCallback() {
            @Override
            public void onAdLoaded(@NonNull final NativeAssetsAd nativeAssetsAd,
                                   @NonNull final NativeAssets nativeAssets) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK",
                                        "[AVOCARROT] [NATIVE]: onAdLoaded");
                        // Saved before fillNativeAd so prepareView can check it and read its
                        // ad-choice data.
                        customModel = nativeAssets;
                        fillNativeAd(nativeAssets);

                        abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                    }
                });
            }

            @Override
            public void onAdFailed(@NonNull final NativeAssetsAd nativeAssetsAd,
                                   @NonNull final ResponseStatus status) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[AVOCARROT] [NATIVE]: onAdFailed"
                                + ": " + (status != null ? status.toString() : null));
                        // The status text is passed on; a null status gives null rather than
                        // failing.
                        abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(),
                                        status != null ? status.toString() : null);
                    }
                });
            }

            @Override
            public void onAdOpened(@NonNull NativeAssetsAd nativeAssetsAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK",
                                        "[AVOCARROT] [NATIVE]: onAdOpened");
                        // Avocarrot's open event is treated as the shown event. The flags record
                        // that the network itself counted the impression.
                        setShowedMinimalTimeFromSupportNetwork(true);
                        setImpressionsSentBySupportNetwork(true);

                        abstractNativeAdListener.onShowedAd(context, getNativeAd());
                    }
                });
            }

            @Override
            public void onAdClicked(@NonNull NativeAssetsAd nativeAssetsAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK",
                                        "[AVOCARROT] [NATIVE]: onAdClicked");
                        abstractNativeAdListener.onClickedAd(context, getNativeAd());
                    }
                });
            }
        };

        getNativeAd().postRunnableInUIThread(new Runnable() {
            @Override
            public void run() {
                // The returned ad object is what prepareView and destroy act on; it stays null
                // until this runnable runs.
                nativeAssetsAd = NativeAssetsAdPool.load(context, placementId, config, nativeAssetsAdCallback);
            }
        });
    }

    /**
     * Icon, main image and ad-choice are each added only when present, and each keeps the
     * network's size and prefetched drawable. Text assets are added as returned, and a rating such
     * as 4.5 becomes the text "4.5".
     */
    private void fillNativeAd(NativeAssets nativeAssets) {
        if (nativeAssets.getIcon() != null) {
            ImageAsset imageAssetIcon = new ImageAsset(
                            nativeAssets.getIcon().getUrl(),
                            nativeAssets.getIcon().getWidth(),
                            nativeAssets.getIcon().getHeight());
            imageAssetIcon.setDrawable(nativeAssets.getIcon().getDrawable());
            addImageAsset(AssetType.ICON_IMAGE, imageAssetIcon);
        }

        if (nativeAssets.getImage() != null) {
            ImageAsset imageAssetImage = new ImageAsset(
                            nativeAssets.getImage().getUrl(),
                            nativeAssets.getImage().getWidth(),
                            nativeAssets.getImage().getHeight());
            imageAssetImage.setDrawable(nativeAssets.getImage().getDrawable());
            addImageAsset(AssetType.MAIN_IMAGE, imageAssetImage);
        }

        if (nativeAssets.getAdChoice() != null) {
            ImageAsset imageAssetAdChoice = new ImageAsset(
                            nativeAssets.getAdChoice().getIcon().getUrl(),
                            nativeAssets.getAdChoice().getIcon().getWidth(),
                            nativeAssets.getAdChoice().getIcon().getHeight());
            imageAssetAdChoice.setDrawable(nativeAssets.getAdChoice().getIcon().getDrawable());
            // The ad-choice icon fills the privacy icon slot, so the network's own privacy image
            // is shown.
            addImageAsset(AssetType.PRIVACY_ICON_IMAGE, imageAssetAdChoice);
        }

        addTextAsset(AssetType.TITLE_TEXT, nativeAssets.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAssets.getText());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAssets.getCallToAction());

        if (nativeAssets.getRating() != null) {
            addTextAsset(AssetType.RATING, String.valueOf(nativeAssets.getRating().getValue()));
        }
    }

    @Override
    protected synchronized void prepareView(@NonNull View view) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);

        // Both fields are set only after a successful load, so before that, or after destroy, only
        // the old network view is removed.
        if (nativeAssetsAd != null && customModel != null) {
            View mediaView = getNativeAd().getRenderer().getViewByType(view,
                    AdClientNativeAdBinder.ViewType.MEDIA_VIEW);

            if (mediaView != null && mediaView instanceof AdClientMediaView) {
                AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;
                // Any active playback in the SDK media view is stopped before the views are handed
                // to Avocarrot.
                if (adClientMediaView.isPlaybackActive()) {
                    adClientMediaView.stopPlayback();
                }
            }

            View adChoiceView = getNativeAd().getRenderer().getViewByType(view,
                    AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW);

            // The privacy flag is set only when the layout has an ad-choice view. It is true only
            // if the loaded model carried an ad-choice.
            if (adChoiceView != null) {
                setSupportNetworkHasPrivacyIcon(customModel.getAdChoice() != null);
                nativeAssetsAd.registerAdChoiceViewForClick(adChoiceView);
            }

            List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);

            if (clickableViews != null && !clickableViews.isEmpty()) {
                nativeAssetsAd.registerViewsForClick(clickableViews);
            }

            // The whole root view is registered for impression tracking, which leads to the
            // onAdOpened callback.
            nativeAssetsAd.registerViewForImpression(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The callback is cleared and detached before the ad is destroyed, so no late result
        // reaches this adapter. The views are then unregistered and the ad released.
        nativeAssetsAdCallback = null;

        if (nativeAssetsAd != null) {
            nativeAssetsAd.setCallback(null);
            nativeAssetsAd.unregisterViews();
            nativeAssetsAd.destroy();
            nativeAssetsAd = null;
        }
        // Clearing the model makes any later prepareView skip registration.
        customModel = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // True: the minimum shown time comes from the network's onAdOpened, not from the SDK's own
        // timing.
        return true;
    }
}
