/*
 * Adapts a Pubnative native ad to the host SDK's native ad model. load first applies targeting
 * through Pubnative's static setters and then starts a PNRequest. On success, the returned
 * PNAdModel is stored in the helper and its fields are copied into text and image assets before
 * receipt is reported; on failure, the failure is reported and tracking is stopped. prepareView is
 * later given the rendered view and does four things: it clears leftover media, attaches
 * impression and click listeners to the model, starts tracking the view, and wires the privacy
 * icon to open the content-info URL. The helper is shared state created in load, so later steps
 * check it for null.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import java.util.ArrayList;

import net.pubnative.sdk.core.Pubnative;
import net.pubnative.sdk.core.adapter.request.PubnativeHelper;
import net.pubnative.sdk.core.request.PNAdModel;
import net.pubnative.sdk.core.request.PNAdTargetingModel;
import net.pubnative.sdk.core.request.PNRequest;

public class PubnativeAdapter extends AbstractNativeAdAdapter {

    /**
     * Passed unchanged to PNRequest.start to identify the app and placement of the request.
     */
    private String appToken;
    private String placementName;
    /**
     * Created anew by each load call; after a successful load it holds the ad model that
     * fillNative, prepareView, the privacy click and destroy all read.
     */
    private PubnativeHelper pubnativeHelper;

    public PubnativeAdapter(@NonNull Context context, @NonNull AdClientNativeAd nativeAd, String appToken, String placementName) throws Exception {
        super(AdNetworkType.PUBNATIVE_SDK, context, nativeAd);
        this.appToken = appToken;
        this.placementName = placementName;
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        // Targeting is applied before the request is started so that it is already set when the
        // request is sent.
        setUpCustomParams();
        pubnativeHelper = new PubnativeHelper();
        PNRequest pnRequest = new PNRequest();
        pnRequest.start(context, appToken, placementName, new PNRequest.Listener() {
            @Override
            public void onPNRequestLoadFinish(PNRequest pnRequest, final PNAdModel pnAdModel) {
                // Each SDK callback is routed through executeIfNativeAdAlive rather than acting on
                // the native ad directly.
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNRequestLoadFinish");

                        // Assets are filled before onReceivedAd, so the listener already sees
                        // title, images and the other assets when notified.
                        fillNative(pnAdModel);
                        abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                    }
                });
            }

            @Override
            public void onPNRequestLoadFail(PNRequest pnRequest, final Exception e) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNRequestLoadFail");
                        abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), e.getMessage());
                        pubnativeHelper.stopTracking();
                    }
                });
            }
        });

    }

    /**
     * Does nothing when there are no targeting params. For child-directed params, only COPPA mode
     * is enabled and an empty targeting model is still passed to setTargeting, so age, gender and
     * interests are not sent. Otherwise age is set only when positive, gender becomes "m" for MALE
     * and "f" for any other non-null value, and interests are copied into a new list only when
     * non-empty. For example, age 0 with gender FEMALE and no interests yields a model with only
     * gender "f".
     */
    private void setUpCustomParams() {
        TargetingParams params = getNativeAd().getParamParser().getTargetingParams();
        if (params != null) {
            PNAdTargetingModel targetingModel = new PNAdTargetingModel();
            if(params.isForChildren()) {
                Pubnative.setCoppaMode(params.isForChildren());
            } else {
                if (params.getAge() > 0) {
                    targetingModel.age = params.getAge();
                }
                if (params.getGender() != null) {
                    targetingModel.gender = params.getGender() == Gender.MALE ? "m" : "f";
                }

                if (params.getInterests().size() > 0) {
                    targetingModel.interests = new ArrayList<>(params.getInterests());
                }
            }

            Pubnative.setTargeting(targetingModel);
        }
    }

    /**
     * The model must be stored in the helper first, because every getter below reads from it; the
     * star rating is turned into text with String.valueOf.
     */
    private void fillNative(PNAdModel pnAdModel) {
        pubnativeHelper.setAdModel(pnAdModel);

        addTextAsset(AssetType.TITLE_TEXT, pubnativeHelper.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, pubnativeHelper.getDescription());
        // Width and height are passed as 0; no image size is taken from the model.
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(pubnativeHelper.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(pubnativeHelper.getBannerUrl(), 0, 0));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, pubnativeHelper.getCallToAction());
        addTextAsset(AssetType.RATING, String.valueOf(pubnativeHelper.getStarRating()));
        addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(pubnativeHelper.getContentInfoImageUrl(), 0, 0));
    }

    /**
     * Binds the loaded ad to a rendered view. Impression and click listeners and view tracking are
     * set only when a model exists, that is, after a successful load.
     */
    @Override
    protected synchronized void prepareView(@NonNull final View view) {
        // Drops any network ad view left on this view before the new ad is bound to it.
        AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
        final View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        // Media content left in the media view is cleared, because this adapter supplies no media
        // content of its own.
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView adClientMediaView = (AdClientMediaView)mediaView;
            if (adClientMediaView.hasMediaContent()) {
                adClientMediaView.clearMediaContent();
            }
        }

        if (pubnativeHelper != null && pubnativeHelper.getAdModel() != null) {
            pubnativeHelper.getAdModel().setListener(new PNAdModel.Listener() {
                @Override
                public void onPNAdImpression(PNAdModel pnAdModel) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNAdImpression");
                            // Impressions are reported from this Pubnative callback, which is why
                            // isImpressionsSentBySupportNetwork returns true.
                            abstractNativeAdListener.onShowedAd(view.getContext(), getNativeAd());
                        }
                    });
                }

                @Override
                public void onPNAdClick(PNAdModel pnAdModel) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[PUBNATIVE_SDK]: onPNAdClick");
                            abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
                        }
                    });
                }
            });
            // The cast requires the rendered view to be a ViewGroup; any other view type throws
            // ClassCastException here.
            pubnativeHelper.startTracking((ViewGroup)view);
        }

        // The view bound as the privacy icon must be an ImageView, or this cast throws.
        ImageView privacyImageView = (ImageView) getNativeAd().getRenderer().getViewByType(view,
                AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW);
        if (privacyImageView != null) {
            privacyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pubnativeHelper != null && view != null) {
                        // The click URL is read from the helper at click time, so it comes from
                        // the model held when the icon is tapped.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pubnativeHelper.getContentInfoClickUrl()));
                        view.getContext().startActivity(browserIntent);
                    }
                }
            });
        }

        // Tells the base class that this network supplies its own privacy icon, the one wired
        // above.
        setSupportNetworkHasPrivacyIcon(true);
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    public boolean isImpressionsSentBySupportNetwork() {
        return true;
    }

    /**
     * Detaches the model listener so impression and click callbacks stop reaching this adapter,
     * then stops view tracking.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (pubnativeHelper != null) {
            if (pubnativeHelper.getAdModel() != null) {
                pubnativeHelper.getAdModel().setListener(null);
            }
            pubnativeHelper.stopTracking();
        }
    }
}
