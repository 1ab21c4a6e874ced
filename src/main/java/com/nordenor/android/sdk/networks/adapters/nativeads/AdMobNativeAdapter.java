/*
 * Adapts Google Mobile Ads native content and app-install ads to the SDK's native ad model. load
 * starts the Mobile Ads SDK when an application id is given and builds one AdLoader that listens
 * for both ad kinds. On success it copies the headline, body, images and call to action into
 * assets, stores the ad and reports it received; load failures and clicks, reported through
 * onAdLeftApplication, go to the shared listener. prepareView, which needs a loaded ad, wraps the
 * publisher's view in the matching AdMob ad view and maps each bound child view onto it. It
 * attaches a media view and video callbacks only when the ad has video, and destroy releases that
 * wrapper and the ad.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.NativeAdMediaControllerCallback;
import com.nordenor.android.sdk.nativeads.VideoPlaybackListener;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.networks.adapters.admob.AdMobRequestHelper;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.lang.ref.WeakReference;

public class AdMobNativeAdapter extends AbstractNativeAdAdapter {

  /**
   * Forwards AdMob video events to the SDK's media controller callback inside
   * executeIfNativeAdAlive, with video end reported as completion and mute changes not forwarded.
   * It is registered on a video controller only in prepareView, and only when the ad has video
   * content.
   */
  private VideoController.VideoLifecycleCallbacks videoLifecycleCallbacks = new VideoController.VideoLifecycleCallbacks() {
    // Read once, when the adapter's field initializers run right after the superclass constructor.
    // The null checks below skip forwarding if no callback existed at that moment.
    NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();

    @Override
    public void onVideoStart() {
      super.onVideoStart();
      executeIfNativeAdAlive(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoStart();
          }
        }
      });
    }

    @Override
    public void onVideoPlay() {
      super.onVideoPlay();
      executeIfNativeAdAlive(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoPlay();
          }
        }
      });
    }

    @Override
    public void onVideoPause() {
      super.onVideoPause();
      executeIfNativeAdAlive(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoPause();
          }
        }
      });
    }

    @Override
    public void onVideoEnd() {
      super.onVideoEnd();
      executeIfNativeAdAlive(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoCompleted();
          }
        }
      });
    }

    @Override
    public void onVideoMute(boolean muted) {
      super.onVideoMute(muted);
    }
  };
  /**
   * Taken from the loaded ad in each prepareView and cleared by destroy; it may be null when the
   * ad has no controller.
   */
  private VideoController videoController;
  /**
   * The AdMob wrapper inserted into the publisher's view, held weakly so the adapter does not keep
   * that view tree alive; destroy only touches it while it is still reachable.
   */
  private WeakReference<NativeAdView> adMobViewWeakReference;
  private WeakReference<View> viewWeakReference;
  /**
   * Holds either a NativeContentAd or a NativeAppInstallAd, and that runtime type chooses the
   * branch in prepareView and destroy. It stays null until a load succeeds and is null again after
   * destroy.
   */
  private NativeAd ad;
  private String applicationId;
  private String adUnitId;
  /**
   * Recomputed on every prepareView from the current video controller.
   */
  private boolean hasVideoContent;


  /**
   * An empty or null applicationId is allowed; load then skips Mobile Ads initialization.
   */
  public AdMobNativeAdapter(Context context, AdClientNativeAd nativeAd, String applicationId, String adUnitId) throws Exception {
    super(AdNetworkType.AD_MOB, context, nativeAd);
    this.applicationId = applicationId;
    this.adUnitId = adUnitId;
  }


  @Override
  protected void load(@NonNull final Context context) throws Exception {
    // TextUtils.isEmpty is true for both null and "", so initialization happens only with a real
    // id.
    if (!TextUtils.isEmpty(applicationId)) {
      MobileAds.initialize(context, applicationId);
    }

    // One loader is registered for both formats, and whichever format the server returns fires its
    // own listener below.
    AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
      @Override
      public void onContentAdLoaded(final NativeContentAd nativeContentAd) {
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onContentAdLoaded");
            // The logo is optional, and only the first image in the list becomes the main image.
            if (nativeContentAd.getLogo() != null) {
              addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeContentAd.getLogo().getUri().toString(), 0, 0));
            }
            if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
              addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeContentAd.getImages().get(0).getUri().toString(), 0, 0));
            }

            addTextAsset(AssetType.TITLE_TEXT, nativeContentAd.getHeadline().toString());
            addTextAsset(AssetType.DESCRIPTION_TEXT, nativeContentAd.getBody().toString());
            addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeContentAd.getCallToAction().toString());
            // The ad is stored before the listener is told, so anything that reacts to
            // onReceivedAd sees a non-null ad.
            ad = nativeContentAd;
            abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
          }
        });
      }
    });

    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
      @Override
      public void onAppInstallAdLoaded(final NativeAppInstallAd nativeAppInstallAd) {
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAppInstallAdLoaded");
            if (nativeAppInstallAd.getIcon() != null) {
              addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAppInstallAd.getIcon().getUri().toString(), 0, 0));
            }
            if (nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() > 0) {
              addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAppInstallAd.getImages().get(0).getUri().toString(), 0, 0));
            }

            addTextAsset(AssetType.TITLE_TEXT, nativeAppInstallAd.getHeadline().toString());
            addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAppInstallAd.getBody().toString());
            // The rating text is set only when the network gives a star rating; for example, 4.5
            // becomes "4.5", and a missing rating adds a null text asset.
            addTextAsset(AssetType.RATING, nativeAppInstallAd.getStarRating() != null ? String.valueOf(nativeAppInstallAd.getStarRating()) : null);
            addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAppInstallAd.getCallToAction().toString());
            ad = nativeAppInstallAd;
            abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
          }
        });
      }
    });

    builder.withAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        super.onAdClosed();
        AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAdClosed");
      }

      @Override
      public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAdFailedToLoad: " + errorCode);
            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "Error code: " + errorCode);
          }
        });
      }

      // Leaving the application is the only event this adapter reports as a click.
      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAdLeftApplication");
        executeIfNativeAdAlive(new Runnable() {
          @Override
          public void run() {
            abstractNativeAdListener.onClickedAd(context, getNativeAd());
          }
        });
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
        AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAdOpened");

      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        AdClientLog.d("AdClientSDK", "[AD_MOB] [NATIVE]: onAdLoaded");
      }
    });

    // Videos start muted, and setReturnUrlsForImageAssets(true) makes the Mobile Ads SDK return
    // image URLs rather than loaded drawables, which is why the listeners read getUri().
    VideoOptions videoOptions = new VideoOptions.Builder()
        .setStartMuted(true)
        .build();
    NativeAdOptions adOptions = new NativeAdOptions.Builder()
        .setReturnUrlsForImageAssets(true)
        .setVideoOptions(videoOptions)
        .build();
    builder.withNativeAdOptions(adOptions);

    AdLoader adLoader = builder.build();
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    // Location is optional and stays null when the native ad has no location watcher.
    Location location = getNativeAd().getLocationWatcher() != null ? getNativeAd().getLocationWatcher().getLocation() : null;
    // The SDK's targeting parameters and the location are merged into the request before it is
    // built and sent.
    adLoader.loadAd(AdMobRequestHelper.appendTargetParamsToRequestBuilder(getNativeAd().getParamParser().getTargetingParams(), location, adRequestBuilder).build());
  }

  @Override
  protected synchronized void prepareView(@NonNull View view) {
    viewWeakReference = new WeakReference<>(view);
    // Any wrapper from an earlier prepareView on this view is removed first, so a reused view
    // never ends up with stacked AdMob wrappers.
    AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);

    // With no loaded ad nothing is wired, but the privacy icon flag below is still set.
    if (ad != null) {
      if (isContentAd()) {
        NativeContentAdView contentAdView = new NativeContentAdView(view.getContext().getApplicationContext());
        AdClientNativeAdRenderer.insertAdNetworkAdView(view, contentAdView, true);
        adMobViewWeakReference = new WeakReference<>(contentAdView);
        videoController = ((NativeContentAd) ad).getVideoController();

        // A missing controller counts as no video, so the media view setup below is skipped.
        hasVideoContent = videoController != null && videoController.hasVideoContent();
        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        ThirdPartyMediaView thirdPartyMediaView = null;
        // A media view is attached only when the bound view is the SDK's AdClientMediaView; the
        // instanceof test already excludes null.
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
          AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;
          if (hasVideoContent) {
            if (adClientMediaView.hasThirdPartyMediaView()) {
              // An existing ThirdPartyMediaView is reused, while a third-party view of another
              // type is removed and replaced.
              if (adClientMediaView.getThirdPartyMediaView() instanceof ThirdPartyMediaView) {
                thirdPartyMediaView = ((ThirdPartyMediaView) adClientMediaView.getThirdPartyMediaView());
              } else {
                adClientMediaView.removeThirdPartyMediaView();
              }
            }
            if (thirdPartyMediaView == null) {
              thirdPartyMediaView = new ThirdPartyMediaView(view.getContext());
              // The new AdMob media view takes the SDK media view's layout params so it fills the
              // same area.
              thirdPartyMediaView.setLayoutParams(adClientMediaView.getLayoutParams());
              adClientMediaView.setUpThirdPartyMediaView(thirdPartyMediaView);
            }
            videoController.setVideoLifecycleCallbacks(videoLifecycleCallbacks);
          } else if (adClientMediaView.hasThirdPartyMediaView()) {
            adClientMediaView.removeThirdPartyMediaView();
          }
        }

        // The media view passed here is null when there is no video or no AdClientMediaView.
        contentAdView.setMediaView(thirdPartyMediaView);
        contentAdView.setHeadlineView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW));
        contentAdView.setBodyView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW));
        contentAdView.setCallToActionView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW));
        contentAdView.setImageView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW));
        // For content ads, the sponsored text view acts as the advertiser view and the icon view
        // acts as the logo.
        contentAdView.setAdvertiserView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW));
        contentAdView.setLogoView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW));
        // setNativeAd comes after every asset view is assigned, so the wrapper is bound to the
        // views set above.
        contentAdView.setNativeAd((NativeContentAd) ad);
      } else {
        // Mirrors the content branch, but maps the rating view to the star rating and the icon
        // view to the app icon.
        NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(view.getContext().getApplicationContext());
        AdClientNativeAdRenderer.insertAdNetworkAdView(view, appInstallAdView, true);
        adMobViewWeakReference = new WeakReference<>(appInstallAdView);
        videoController = ((NativeAppInstallAd) ad).getVideoController();
        hasVideoContent = videoController != null && videoController.hasVideoContent();
        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        ThirdPartyMediaView thirdPartyMediaView = null;
        if (mediaView != null && mediaView instanceof AdClientMediaView) {
          AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;
          if (hasVideoContent) {
            if (adClientMediaView.hasThirdPartyMediaView()) {
              if (adClientMediaView.getThirdPartyMediaView() instanceof ThirdPartyMediaView) {
                thirdPartyMediaView = ((ThirdPartyMediaView) adClientMediaView.getThirdPartyMediaView());
              } else {
                adClientMediaView.removeThirdPartyMediaView();
              }
            }
            if (thirdPartyMediaView == null) {
              thirdPartyMediaView = new ThirdPartyMediaView(view.getContext());
              thirdPartyMediaView.setLayoutParams(adClientMediaView.getLayoutParams());
              adClientMediaView.setUpThirdPartyMediaView(thirdPartyMediaView);
            }
            videoController.setVideoLifecycleCallbacks(videoLifecycleCallbacks);
          } else if (adClientMediaView.hasThirdPartyMediaView()) {
            adClientMediaView.removeThirdPartyMediaView();
          }
        }

        appInstallAdView.setMediaView(thirdPartyMediaView);
        appInstallAdView.setHeadlineView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW));
        appInstallAdView.setBodyView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW));
        appInstallAdView.setCallToActionView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW));
        appInstallAdView.setImageView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW));
        appInstallAdView.setStarRatingView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.RATING_VIEW));
        appInstallAdView.setIconView(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW));
        appInstallAdView.setNativeAd((NativeAppInstallAd) ad);
      }
    }
    // Tells the base class that the network supplies its own privacy icon.
    setSupportNetworkHasPrivacyIcon(true);
  }


  @Override
  public void destroy() {
    super.destroy();
    if (ad != null) {
      // The media view is detached and the wrapper destroyed only when the ad had video and the
      // wrapper is still reachable; otherwise only the ad itself is destroyed.
      if (videoController != null && videoController.hasVideoContent() && adMobViewWeakReference != null && adMobViewWeakReference.get() != null) {
        if (isContentAd()) {
          ((NativeContentAdView) adMobViewWeakReference.get()).setMediaView(null);
        } else {
          ((NativeAppInstallAdView) adMobViewWeakReference.get()).setMediaView(null);
        }
        adMobViewWeakReference.get().destroy();
      }
      if (isContentAd()) {
        ((NativeContentAd) ad).destroy();
      } else {
        ((NativeAppInstallAd) ad).destroy();
      }
      // Clearing both fields makes a second destroy skip all of this.
      videoController = null;
      ad = null;
    }
  }

  /**
   * A null ad also yields false, so callers check ad != null first to avoid taking the app-install
   * branch by mistake.
   */
  private boolean isContentAd() {
    return ad instanceof NativeContentAd;
  }

  @Override
  public boolean waitForShowedMinimalTimeFromSupportNetwork() {
    return false;
  }

  /**
   * AdMob counts impressions itself, so the SDK does not send its own impression for this adapter.
   */
  @Override
  public boolean isImpressionsSentBySupportNetwork() {
    return true;
  }


  /**
   * Marks this adapter as handling its own media view, through the ThirdPartyMediaView that
   * prepareView attaches.
   */
  @Override
  public boolean isHasOwnMediaViewLogic() {
    return true;
  }

  /**
   * An AdMob MediaView that also satisfies the SDK's VideoPlaybackListener. Its resume, pause and
   * destroy do nothing, because AdMob's video controller drives playback.
   */
  private class ThirdPartyMediaView extends MediaView implements VideoPlaybackListener {

    public ThirdPartyMediaView(Context context) {
      super(context);
    }

    public void resume() {
    }

    public void pause() {
    }

    @Override
    public void destroy() {
    }
  }
}
