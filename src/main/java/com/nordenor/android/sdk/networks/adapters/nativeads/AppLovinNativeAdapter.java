/*
 * Adapts AppLovin native ads to the SDK's native ad model. load requests one ad through an
 * AppLovin SDK instance, and fillNativeAdContent copies its URLs and texts into assets and the
 * click URL before the listener is told of success; an empty result or a fill error is reported as
 * a failure. prepareView removes leftover third-party media views and routes clicks on the
 * publisher's view to the ad's click target. Impressions are sent as a postback to the ad's
 * impression tracking URL, and media start and stop events send video tracking postbacks.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.networks.adapters.applovin.AppLovinAdapterSettings;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class AppLovinNativeAdapter extends AbstractNativeAdAdapter {

  /**
   * Assigned only as the last step of a successful fill, so a fill that throws leaves it null;
   * destroy clears it again.
   */
  private AppLovinNativeAd appLovinNativeAd;
  private AppLovinSdk appLovinSdk;
  private String sdkKey;
  /**
   * True while an impression postback is in flight, and cleared by either postback outcome.
   */
  private boolean isSendingImpression = false;
  public AppLovinNativeAdapter(Context context, AdClientNativeAd nativeAd, String sdkKey) throws Exception {
    super(AdNetworkType.APPLOVIN, context, nativeAd);
    this.sdkKey = sdkKey;
  }

  @Override
  protected void load(@NonNull final Context context) throws Exception {
    appLovinSdk = AppLovinSdk.getInstance(sdkKey, new AppLovinAdapterSettings(context), context);
    // Exactly one ad is requested.
    appLovinSdk.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
      @Override
      public void onNativeAdsLoaded(final List ads) {
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            // The list is raw, so the first element's type is checked; a null, empty or foreign
            // result is reported as "No ads".
            if (ads != null && ads.size() > 0 && ads.get(0) instanceof AppLovinNativeAd) {
              AppLovinNativeAd appLovinNativeAd = (AppLovinNativeAd) ads.get(0);
              // Any exception while filling assets turns a loaded ad into a failure reported as
              // "Error filling ad".
              try {
                fillNativeAdContent(appLovinNativeAd);
                abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onNativeAdsLoaded");
              } catch (Exception e) {
                AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onNativeAdsFailedToLoad");
                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "Error filling ad");
              }
            } else {
              AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onNativeAdsFailedToLoad");
              abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "No ads");
            }
          }
        });

      }

      @Override
      public void onNativeAdsFailedToLoad(final int errorCode) {
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onNativeAdsFailedToLoad");
            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "No ads");
          }
        });
      }
    });
  }

  private void fillNativeAdContent(AppLovinNativeAd appLovinNativeAd) throws Exception {
    addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(appLovinNativeAd.getIconUrl(), 0, 0));
    addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(appLovinNativeAd.getImageUrl(), 0, 0));
    addTextAsset(AssetType.TITLE_TEXT, appLovinNativeAd.getTitle());
    addTextAsset(AssetType.SUBTITLE_TEXT, appLovinNativeAd.getCaptionText());
    addTextAsset(AssetType.DESCRIPTION_TEXT, appLovinNativeAd.getDescriptionText());
    // The rating goes through String.valueOf, so unlike the AdMob adapter this text asset is never
    // null.
    addTextAsset(AssetType.RATING, String.valueOf(appLovinNativeAd.getStarRating()));
    addTextAsset(AssetType.CALL_TO_ACTION_TEXT, appLovinNativeAd.getCtaText());
    // A video asset is added only when the video URL is neither null nor empty.
    if (!TextUtils.isEmpty(appLovinNativeAd.getVideoUrl())) {
      addVideoAsset(new VideoAsset(appLovinNativeAd.getVideoUrl(), 0, 0));
    }
    setClickUrl(appLovinNativeAd.getClickUrl());
    this.appLovinNativeAd = appLovinNativeAd;
  }

  @Override
  protected synchronized void prepareView(@NonNull final View view) {

    // Clears any network wrapper and any third-party media view left from another network's ad,
    // because this adapter has no media view logic of its own.
    AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
    View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
    if (mediaView != null && mediaView instanceof AdClientMediaView) {
      AdClientMediaView adClientMediaView = ((AdClientMediaView) mediaView);
      if (adClientMediaView.hasThirdPartyMediaView()) {
        adClientMediaView.removeThirdPartyMediaView();
      }
    }
    // A click opens the ad's click target and then reports the click; after destroy has cleared
    // the ad, the click does nothing.
    getNativeAd().getRenderer().setOnClickListener(view, new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            if (appLovinSdk != null && appLovinNativeAd != null) {
              appLovinNativeAd.launchClickTarget(view.getContext());
              abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
            }
          }
        });
      }
    });
    setSupportNetworkHasPrivacyIcon(false);
  }

  @Override
  public synchronized void sendImpressionsFromSupportNetwork(@NonNull final View view) {
    // At most one impression postback runs at a time. If this is called twice before a reply, the
    // first call sets isSendingImpression and the second call returns without sending.
    if (appLovinSdk != null && appLovinNativeAd != null) {
      AppLovinPostbackListener appLovinPostbackListener = new AppLovinPostbackListener() {
        @Override
        public void onPostbackSuccess(final String url) {
          executeIfNativeAdAlive(new Runnable() {
            @Override
            public void run() {
              AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onPostbackSuccess");
              // Only the postback for the impression URL counts; checking the sent flag first
              // means onShowedAd fires at most once.
              if (appLovinNativeAd.getImpressionTrackingUrl().equals(url)) {
                if (!isImpressionsSentBySupportNetwork()) {
                  setImpressionsSentBySupportNetwork(true);
                  abstractNativeAdListener.onShowedAd(view.getContext(), getNativeAd());
                }
              }
              isSendingImpression = false;
            }
          });

        }

        @Override
        public void onPostbackFailure(String url, int errorCode) {
          // This path is not run through executeIfNativeAdAlive, so it checks the ad for null
          // itself. It resets the sent flag so a later call can try again.
          AdClientLog.d("AdClientSDK", "[APPLOVIN] [NATIVE]: onPostbackFailure");
          if (appLovinNativeAd != null && appLovinNativeAd.getImpressionTrackingUrl().equals(url)) {
            setImpressionsSentBySupportNetwork(false);
          }
          isSendingImpression = false;
        }
      };
      if (!isSendingImpression) {
        if (!isImpressionsSentBySupportNetwork()) {
          isSendingImpression = true;
          appLovinSdk.getPostbackService().dispatchPostbackAsync(appLovinNativeAd.getImpressionTrackingUrl(), appLovinPostbackListener);
        }
      }
    }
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
  public void destroy() {
    super.destroy();
    // Only the ad reference is dropped, and the null checks in the click, impression and media
    // paths then skip their work.
    if (appLovinNativeAd != null) {
      appLovinNativeAd = null;
    }
  }

  @Override
  public void onMediaStarted(boolean isMute, int time) {
    super.onMediaStarted(isMute, time);
    if (appLovinSdk != null && appLovinNativeAd != null) {
      // The video-start tracking postback is sent without a listener, so its result is not
      // observed.
      appLovinSdk.getPostbackService().dispatchPostbackAsync(appLovinNativeAd.getVideoStartTrackingUrl(), null);
    }
  }

  @Override
  public void onMediaStopped(boolean isMute, int time) {
    super.onMediaStopped(isMute, time);
    if (appLovinSdk != null && appLovinNativeAd != null) {
      // The video-end tracking URL is built from the stop time and the mute state.
      appLovinSdk.getPostbackService().dispatchPostbackAsync(appLovinNativeAd.getVideoEndTrackingUrl(time, isMute), null);
    }
  }
}
