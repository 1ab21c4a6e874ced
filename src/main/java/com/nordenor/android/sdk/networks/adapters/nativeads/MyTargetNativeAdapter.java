/*
 * Adapts a myTarget NativeAd to the SDK's native ad model. load creates the ad for the slot id,
 * copies age, gender and language targeting into its custom params, turns off automatic image and
 * video loading and starts the request. Its listener fills text and image assets from the promo
 * banner on success and relays failures, clicks and a single impression. prepareView clears any
 * third-party media view and registers the ad view's clickable views, and destroy unregisters the
 * view and drops the ad.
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
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.my.target.common.CustomParams;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * MyTarget NativeAd Adapter
 */
public class MyTargetNativeAdapter extends AbstractNativeAdAdapter {
    /**
     * Created fresh on each load; prepareView and destroy skip it while it is null.
     */
    private NativeAd myTargetNativeAd;
    private int slotId;
    /**
     * Weak so the adapter does not hold the view; clicks and impressions are forwarded only while
     * it still points to a view.
     */
    private WeakReference<View> viewWeakReference;

    public MyTargetNativeAdapter(@NonNull Context context, @NonNull AdClientNativeAd nativeAd, int slotId) throws Exception {
        super(AdNetworkType.MY_TARGET, context, nativeAd);
        this.slotId = slotId;
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        myTargetNativeAd = new NativeAd(slotId, context);

        CustomParams customParams = myTargetNativeAd.getCustomParams();

        // Targeting comes from the native ad's parameter parser; setUpCustomParams does nothing if
        // either side is null.
        TargetingParams networkTargeting = getNativeAd().getParamParser().getTargetingParams();
        setUpCustomParams(customParams, networkTargeting);
        // With auto-loading off, fillNative passes on only the URLs and sizes of the icon and main
        // image.
        myTargetNativeAd.setAutoLoadImages(false);
        myTargetNativeAd.setAutoLoadVideo(false);
        myTargetNativeAd.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(final NativeAd nativeAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onLoad");
                        // Assets are filled before onReceivedAd so listeners find them in place.
                        fillNative(nativeAd);
                        abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                    }
                });
            }

            @Override
            public void onNoAd(final String reason, final NativeAd nativeAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onNoAd");
                        abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), reason);
                    }
                });
            }

            @Override
            public void onClick(final NativeAd nativeAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onClick");
                        // Clicks use the prepared view's context and are dropped if no view is set
                        // or it has been collected.
                        if(viewWeakReference != null && viewWeakReference.get() != null) {
                            abstractNativeAdListener.onClickedAd(viewWeakReference.get().getContext(), getNativeAd());
                        }
                    }
                });
            }

            @Override
            public void onShow(final NativeAd nativeAd) {
                executeIfNativeAdAlive(new Runnable() {
                    @Override
                    public void run() {
                        AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onShow");
                        // The impression is reported at most once: it is skipped when it was
                        // already sent or no prepared view exists. Setting the minimal show time
                        // goes with waitForShowedMinimalTimeFromSupportNetwork returning true.
                        if(!isImpressionsSentBySupportNetwork() && viewWeakReference != null && viewWeakReference.get() != null) {
                            setShowedMinimalTimeFromSupportNetwork(true);
                            setImpressionsSentBySupportNetwork(true);
                            abstractNativeAdListener.onShowedAd(context, getNativeAd());
                        }
                    }
                });
            }

            // Video events are only logged.
            @Override
            public void onVideoPlay(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onVideoPlay");
            }

            @Override
            public void onVideoPause(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onVideoPause");
            }

            @Override
            public void onVideoComplete(NativeAd nativeAd) {
                AdClientLog.d("AdClientSDK", "[MY_TARGET] [NATIVE] onVideoComplete");
            }
        });
        myTargetNativeAd.load();
    }

    private void setUpCustomParams(CustomParams customParams, TargetingParams targetingParams) {
        if(customParams != null && targetingParams != null) {
            // Age is sent only when positive, so 0 means unset. Gender maps MALE to 1 and any
            // other non-null value to 2. Language is passed through when non-null.
            if(targetingParams.getAge() > 0) {
                customParams.setAge(targetingParams.getAge());
            }
            if(targetingParams.getGender() != null) {
                customParams.setGender(targetingParams.getGender() == Gender.MALE ? 1 : 2);
            }
            if(targetingParams.getLanguage() != null) {
                customParams.setLang(targetingParams.getLanguage());
            }
        }
    }

    /**
     * Title, description, icon, main image and call to action are always added. The navigation
     * type picks the subtitle: "store" adds the rating and the category, "web" adds the domain,
     * and any other type adds neither.
     */
    private void fillNative(NativeAd ad) {
        NativePromoBanner promoBanner = ad.getBanner();
        addTextAsset(AssetType.TITLE_TEXT, promoBanner.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, promoBanner.getDescription());

        ImageData imageData = promoBanner.getIcon();
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(imageData.getUrl(), imageData.getWidth(), imageData.getHeight()));
        ImageData imageMain = promoBanner.getImage();
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(imageMain.getUrl(), imageMain.getWidth(), imageMain.getHeight()));

        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, promoBanner.getCtaText());

        if(promoBanner.getNavigationType().equals("store")) {
            // A store banner with rating 4.5 gives the RATING asset "4.5".
            addTextAsset(AssetType.RATING, String.valueOf(promoBanner.getRating()));
            addTextAsset(AssetType.SUBTITLE_TEXT, promoBanner.getCategory());
        } else if(promoBanner.getNavigationType().equals("web")) {
            addTextAsset(AssetType.SUBTITLE_TEXT, promoBanner.getDomain());
        }
    }

    @Override
    protected void prepareView(@NonNull View adView) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(adView, true);
        // isHasOwnMediaViewLogic is false, so any third-party view left in the media slot is
        // removed and nothing replaces it.
        View view = getNativeAd().getRenderer().getViewByType(adView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if(view != null && view instanceof AdClientMediaView) {
            AdClientMediaView mediaView = (AdClientMediaView) view;
            if(mediaView.hasThirdPartyMediaView()) {
                mediaView.removeThirdPartyMediaView();
            }
        }

        if(myTargetNativeAd != null) {
            viewWeakReference = new WeakReference<>(adView);
            // Any earlier registration is cleared first. Registration happens only when the
            // renderer supplies at least one clickable view; with none, the ad view stays
            // unregistered.
            myTargetNativeAd.unregisterView();
            if(getNativeAd() != null && getNativeAd().getRenderer() != null) {
                List<View> clickViews = getNativeAd().getRenderer().getClickableViews(adView);
                if(clickViews != null && clickViews.size() > 0) {
                    myTargetNativeAd.registerView(adView, clickViews);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The view is unregistered before the ad is dropped, so a later prepareView does nothing
        // until load runs again.
        if(myTargetNativeAd != null) {
            myTargetNativeAd.unregisterView();
        }
        myTargetNativeAd = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return true;
    }
}
