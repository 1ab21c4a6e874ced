/*
 * Bridges MoPub native ads into the SDK's native ad model; only an Activity context is accepted.
 * load runs on the UI thread: it builds a MoPubNative with a load listener, fills
 * RequestParameters with location, age and gender keywords and wanted assets, registers a renderer
 * accepting only static ads, and sends the request. A loaded static ad is copied into image and
 * text assets before onReceivedAd. prepareView wires MoPub's impression and click events, a view
 * click listener and the privacy icon to that ad, and sendImpressionsFromSupportNetwork asks it to
 * record one impression. destroy releases both MoPub objects.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

import java.lang.reflect.Method;
import java.util.EnumSet;

public class MoPubNativeAdapter extends AbstractNativeAdAdapter {

    /**
     * Created on the UI thread inside load; null until then and again after destroy.
     */
    private MoPubNative moPubNative;
    /**
     * Ad from the last successful load; click, impression and privacy-icon wiring all read it, and
     * prepareView casts its base ad to StaticNativeAd wherever it is used.
     */
    private NativeAd mopubNativeAd;
    private String adUnitId;

    /**
     * True from the reflective recordImpression call until MoPub's onImpression callback clears
     * it, so repeated sendImpressionsFromSupportNetwork calls in between return early.
     */
    private boolean isSendingImpression = false;

    public MoPubNativeAdapter(@NonNull final Context context,
                              @NonNull final AdClientNativeAd nativeAd,
                              final String adUnitId) throws Exception {
        super(AdNetworkType.MO_PUB, context, nativeAd);

        this.adUnitId = adUnitId;

        // Any non-Activity context, such as an application context, makes construction fail with
        // an exception.
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {

        // Creating MoPubNative, registering the renderer and making the request all happen in this
        // one runnable, so the renderer is registered before makeRequest.
        getNativeAd().postRunnableInUIThread(new Runnable() {
            @Override
            public void run() {

                moPubNative = new MoPubNative(context, adUnitId,
                        new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(final NativeAd nativeAd) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onNativeLoad");

                                // Kept before the type check, so destroy also releases an ad whose
                                // content is not static.
                                mopubNativeAd = nativeAd;

                                // Only StaticNativeAd content can be copied into assets; any other
                                // kind returns here without calling the listener.
                                if (!(nativeAd.getBaseNativeAd() instanceof StaticNativeAd)) {
                                    return;
                                }

                                StaticNativeAd mopubStaticNativeAd = (StaticNativeAd) nativeAd.getBaseNativeAd();

                                if (mopubStaticNativeAd != null) {

                                    fillStaticNativeAd(mopubStaticNativeAd);

                                    abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                                } else {
                                    abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(),
                                            "Error of loading MoPub native ad");
                                }
                            }
                        });
                    }

                    @Override
                    public void onNativeFail(final NativeErrorCode errorCode) {
                        executeIfNativeAdAlive(new Runnable() {
                            @Override
                            public void run() {
                                AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onNativeFail: " +
                                        (errorCode != null ? errorCode.toString() : ""));

                                // A null error code is passed on as a null message, while the log
                                // line shows an empty string.
                                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(),
                                        errorCode != null ? errorCode.toString() : null);
                            }
                        });
                    }
                });

                // These assets match what fillStaticNativeAd copies: title, text, call to action,
                // main and icon images, and star rating.
                EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                        RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                        RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.ICON_IMAGE,
                        RequestParameters.NativeAdAsset.STAR_RATING);

                RequestParameters.Builder builder = new RequestParameters.Builder();

                TargetingParams targetingParams = getNativeAd().getParamParser().getTargetingParams();

                if (targetingParams != null) {
                    if (targetingParams.getLocation() != null) {
                        builder.location(targetingParams.getLocation());
                    }

                    // Keywords are comma-joined key:value pairs; for age 30 and a female user the
                    // result is "m_age:30,m_gender:f", while for age 0 and no gender it stays
                    // empty and no keywords are set.
                    StringBuilder keywordsBuilder = new StringBuilder();
                    if (targetingParams.getAge() > 0) {
                        keywordsBuilder.append("m_age:").append(targetingParams.getAge());
                    }

                    if (targetingParams.getGender() != null) {
                        if (keywordsBuilder.length() > 0) {
                            keywordsBuilder.append(",");
                        }

                        // Every gender other than MALE is sent as "f".
                        keywordsBuilder
                                .append("m_gender:")
                                .append(targetingParams.getGender() == Gender.MALE ? "m" : "f");
                    }

                    String keywords = keywordsBuilder.toString();
                    if (keywords.length() > 0) {
                        builder.keywords(keywords);
                    }
                }

                builder.desiredAssets(desiredAssets);

                // This renderer builds no view and draws nothing; its role here is to accept
                // StaticNativeAd instances in supports.
                moPubNative.registerAdRenderer(new MoPubAdRenderer() {

                    @Override
                    public boolean supports(@NonNull BaseNativeAd nativeAd) {

                        return nativeAd != null && nativeAd instanceof StaticNativeAd;
                    }

                    @NonNull
                    @Override
                    public View createAdView(@NonNull Context context,
                                             @Nullable ViewGroup parent) {

                        return null;
                    }

                    @Override
                    public void renderAdView(@NonNull View view, @NonNull BaseNativeAd staticNativeAd) {

                    }
                });

                moPubNative.makeRequest(builder.build());
            }
        });
    }

    /**
     * Copies a static ad's fields into the SDK's assets; MoPub's main text goes into
     * DESCRIPTION_TEXT and no SUBTITLE_TEXT is set.
     */
    private void fillStaticNativeAd(StaticNativeAd mopubStaticNativeAd) {

        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(mopubStaticNativeAd.getIconImageUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(mopubStaticNativeAd.getMainImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, mopubStaticNativeAd.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, mopubStaticNativeAd.getText());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, mopubStaticNativeAd.getCallToAction());
        // A missing star rating stays null rather than becoming the text "null"; a rating of 4.0
        // becomes "4.0".
        addTextAsset(AssetType.RATING, mopubStaticNativeAd.getStarRating() != null ? String.valueOf(mopubStaticNativeAd.getStarRating()) : null);

        // The privacy asset depends on the click-through URL, not the image URL: with a URL but no
        // image the asset holds a null image URL and prepareView shows MoPub's default icon, and
        // without a URL the asset is set to null.
        if (mopubStaticNativeAd.getPrivacyInformationIconClickThroughUrl() != null) {
            addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(mopubStaticNativeAd.getPrivacyInformationIconImageUrl(), 0, 0));
        } else {
            addImageAsset(AssetType.PRIVACY_ICON_IMAGE, null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Each MoPub object is destroyed and cleared; a second destroy skips the null fields.
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
        }

        if (mopubNativeAd != null) {
            mopubNativeAd.destroy();
            mopubNativeAd = null;
        }
    }

    @Override
    protected synchronized void prepareView(@NonNull final View adView) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(adView, true);

        View mediaView = getNativeAd().getRenderer().getViewByType(adView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
            AdClientMediaView amView = (AdClientMediaView) mediaView;
            if (amView.hasMediaContent()) {
                amView.clearMediaContent();
            }
        }

        // Without a loaded ad no listeners or privacy icon are wired.
        if (mopubNativeAd != null) {

            mopubNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(final View view) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onBannerImpression");

                            // Marks the impression as sent before reporting onShowedAd, then
                            // clears isSendingImpression.
                            setImpressionsSentBySupportNetwork(true);

                            abstractNativeAdListener.onShowedAd(view.getContext(), getNativeAd());

                            isSendingImpression = false;
                        }
                    });
                }

                @Override
                public void onClick(final View view) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MO_PUB] [NATIVE] onClick");

                            // The cast relies on the ad being static; the click is reported only
                            // when the ad carries a non-empty destination URL, which
                            // NativeClickHandler then opens.
                            String destinationUrl = ((StaticNativeAd) mopubNativeAd.getBaseNativeAd()).getClickDestinationUrl();

                            if (!TextUtils.isEmpty(destinationUrl)) {
                                NativeClickHandler nativeClickHandler = new NativeClickHandler(view.getContext());

                                nativeClickHandler.openClickDestinationUrl(destinationUrl, view);

                                abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
                            }
                        }
                    });
                }
            });

            // Clicks on the bound view are passed to the NativeAd's non-public handleClick method.
            getNativeAd().getRenderer().setOnClickListener(adView, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {

                            if (mopubNativeAd == null) {
                                return;
                            }

                            // handleClick is not public, so it is invoked via reflection
                            try {
                                // getDeclaredMethod looks only at the runtime class itself; if the
                                // method is missing or the call fails, the error is logged and the
                                // click goes nowhere.
                                Method method = mopubNativeAd.getClass().getDeclaredMethod("handleClick", View.class);
                                method.setAccessible(true);
                                method.invoke(mopubNativeAd, adView);
                                method.setAccessible(false);
                            } catch (Exception e) {
                                AdClientLog.e("AdClientSDK", "Error retrieving MoPub native clickTrackers: " + e.getMessage(), e);
                            }
                        }
                    });
                }
            });

            if (mopubNativeAd != null) {
                // The privacy icon is set up only when the layout has a privacy icon view;
                // otherwise the privacy flag is left as it was.
                ImageView privacyIconView = (ImageView) getNativeAd().getRenderer().getViewByType(adView, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW);

                if (privacyIconView != null) {

                    final String clickThroughUrl = ((StaticNativeAd) mopubNativeAd.getBaseNativeAd()).getPrivacyInformationIconClickThroughUrl();

                    if (clickThroughUrl != null) {

                        // The network's own privacy icon is reported as present only when a
                        // click-through URL exists.
                        setSupportNetworkHasPrivacyIcon(true);

                        // without an image URL, fall back to MoPub's default privacy icon
                        if (((StaticNativeAd) mopubNativeAd.getBaseNativeAd()).getPrivacyInformationIconImageUrl() == null) {
                            privacyIconView.setImageDrawable(Drawables.NATIVE_PRIVACY_INFORMATION_ICON.
                                    createDrawable(adView.getContext()));
                        }

                        // Tapping the icon opens the click-through URL through MoPub's UrlHandler
                        // with the listed URL actions.
                        privacyIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new UrlHandler.Builder()
                                        .withSupportedUrlActions(
                                                UrlAction.IGNORE_ABOUT_SCHEME,
                                                UrlAction.OPEN_NATIVE_BROWSER,
                                                UrlAction.OPEN_IN_APP_BROWSER,
                                                UrlAction.HANDLE_SHARE_TWEET,
                                                UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                                                UrlAction.FOLLOW_DEEP_LINK)
                                        .build().handleUrl(adView.getContext(), clickThroughUrl);

                            }
                        });
                    } else {
                        setSupportNetworkHasPrivacyIcon(false);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void sendImpressionsFromSupportNetwork(@NonNull final View adView) {
        // Nothing is sent while a call is pending, after an impression was already sent, or before
        // an ad has loaded.
        if (isSendingImpression || isImpressionsSentBySupportNetwork() || mopubNativeAd == null) {
            return;
        }

        // Set before the reflective call and cleared only in MoPub's onImpression callback.
        isSendingImpression = true;

        // recordImpression is not public, so it is invoked via reflection
        try {
            // As with handleClick, the non-public method is looked up on the runtime class and any
            // failure is only logged.
            Method method = mopubNativeAd.getClass().getDeclaredMethod("recordImpression", View.class);
            method.setAccessible(true);
            method.invoke(mopubNativeAd, adView);
            method.setAccessible(false);
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "Error retrieving MoPub native clickTrackers: " + e.getMessage(), e);
        }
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
