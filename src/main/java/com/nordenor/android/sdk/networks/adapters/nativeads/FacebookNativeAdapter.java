/*
 * Adapts a Facebook native ad to the SDK's native ad model. load creates the Facebook NativeAd on
 * the UI thread, and once it loads, fillNativeAd copies its images and texts into assets before
 * the listener hears the ad was received. prepareView then binds a rendered view: it places a
 * Facebook media view inside the layout's AdClientMediaView and swaps in a listener that reports
 * clicks and impressions. It also registers the view for interaction and wires the privacy icon.
 * destroy unregisters and destroys the Facebook ad. The fbNativeAd field stays null until load's
 * runnable runs, so prepareView and destroy check it first.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.NativeAdMediaControllerCallback;
import com.nordenor.android.sdk.nativeads.VideoPlaybackListener;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * Native ad adapter for Facebook
 *
 */
public class FacebookNativeAdapter extends AbstractNativeAdAdapter {
	/**
	 * Set only inside load's UI-thread runnable; null before that, which is why prepareView and
	 * destroy test it.
	 */
	private NativeAd fbNativeAd;
	private String placementId;

	/**
	 * Constructor
	 * @param context Activity context
	 * @param nativeAd Related AdClientNativeAd
	 * @param placementId Facebook placement id
	 * @throws Exception if the context is not an Activity
	 */
	public FacebookNativeAdapter(@NonNull Context context, AdClientNativeAd nativeAd, String placementId) throws Exception {
		super(AdNetworkType.FACEBOOK, context, nativeAd);
		// The check rejects non-Activity contexts at construction time, before load is ever
		// called.
		if (!(context instanceof Activity)) {
			throw new Exception("Context not is instance of Activity");
		}
		this.placementId = placementId;
	}

	@Override
	protected void load(@NonNull final Context context) throws Exception {
		// The Facebook ad object is created and loaded from a runnable posted to the UI thread, so
		// fbNativeAd is not yet set when load returns.
		getNativeAd().postRunnableInUIThread(new Runnable() {
			@Override
			public void run() {
				fbNativeAd = new NativeAd(context, placementId);
				fbNativeAd.setAdListener(new AdListener() {
					@Override
					public void onError(Ad ad, final AdError adError) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								// A null AdError is passed on as a null message rather than
								// causing a failure here.
								abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), adError != null ? adError.getErrorMessage() : null);
							}
						});
					}

					@Override
					public void onAdLoaded(final Ad ad) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								// This local shadows the field and is the instance handed to the
								// listener; fillNativeAd reads the assets from it.
								NativeAd fbNativeAd = (NativeAd) ad;
								fillNativeAd(fbNativeAd);
								// Assets are filled before onReceivedAd, so the listener sees a
								// fully populated ad.
								abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
							}
						});

					}

					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}
				});
				fbNativeAd.loadAd();
			}
		});
	}

	@Override
	public void destroy() {
		super.destroy();
		// unregisterView runs before destroy, so the Facebook ad releases the bound view before it
		// is destroyed.
		if (fbNativeAd != null) {
			fbNativeAd.unregisterView();
			fbNativeAd.destroy();
		}
	}

	@Override
	protected synchronized void prepareView(@NonNull final View view) {
		AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
		if (fbNativeAd != null) {
			// Clears any earlier registration so the same ad can be re-bound to a new or recycled
			// view.
			fbNativeAd.unregisterView();
			View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
			if (mediaView != null && mediaView instanceof AdClientMediaView) {
				AdClientMediaView adClientMediaView = (AdClientMediaView) mediaView;
				FacebookMediaView facebookMediaView = null;
				// Reuses an existing FacebookMediaView in the slot. A third-party media view of
				// any other type is removed, and a new one is created below with the slot's layout
				// params.
				if (adClientMediaView.hasThirdPartyMediaView()) {
					if (adClientMediaView.getThirdPartyMediaView() instanceof FacebookMediaView) {
						facebookMediaView = (FacebookMediaView) adClientMediaView.getThirdPartyMediaView();
					} else {
						adClientMediaView.removeThirdPartyMediaView();
					}
				}
				if (facebookMediaView == null) {
					facebookMediaView = new FacebookMediaView(view.getContext());
					facebookMediaView.setLayoutParams(adClientMediaView.getLayoutParams());
					adClientMediaView.setUpThirdPartyMediaView(facebookMediaView);
				}
				facebookMediaView.setNativeAd(fbNativeAd);
				facebookMediaView.setListener(new MediaViewListener() {

					// Captured once when the listener is created, so a callback set later is not
					// seen. The null checks below skip forwarding when none was set.
					private final NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();

					@Override
					public void onPlay(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onPlay");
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
					public void onVolumeChange(MediaView mediaView, float volume) {
						// Volume and fullscreen background or foreground events are only logged;
						// play, pause, complete and fullscreen enter or exit are forwarded to the
						// callback.
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onVolumeChange");
					}

					@Override
					public void onPause(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onPause");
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
					public void onComplete(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onComplete");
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
					public void onEnterFullscreen(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onEnterFullscreen");
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									callback.onEnterFullscreen();
								}
							}
						});
					}

					@Override
					public void onExitFullscreen(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onExitFullscreen");
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									callback.onExitFullscreen();
								}
							}
						});
					}

					@Override
					public void onFullscreenBackground(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onFullscreenBackground");
					}

					@Override
					public void onFullscreenForeground(MediaView mediaView) {
						AdClientLog.d("AdClientSDK", "[FACEBOOK] [NATIVE]: onFullscreenForeground");
					}
				});
			}

			// Replaces the listener set in load. From here on, onError and onAdLoaded do nothing,
			// and only clicks and impressions are reported.
			fbNativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
				}

				@Override
				public void onAdClicked(Ad ad) {
					executeIfNativeAdAlive(new Runnable() {
						@Override
						public void run() {
							abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
						}
					});
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					executeIfNativeAdAlive(new Runnable() {
						@Override
						public void run() {
							// A Facebook impression is treated as meeting the minimal-showed time
							// and as an impression already sent, before onShowedAd fires.
							setShowedMinimalTimeFromSupportNetwork(true);
							setImpressionsSentBySupportNetwork(true);
							abstractNativeAdListener.onShowedAd(view.getContext(), getNativeAd());
						}
					});
				}
			});

			List<View> clickableViews = getNativeAd().getRenderer().getClickableViews(view);
			// Registers only the renderer's clickable views when there are any; a null or empty
			// list makes the whole layout clickable.
			if (clickableViews != null && clickableViews.size() > 0) {
				fbNativeAd.registerViewForInteraction(view, clickableViews);
			} else {
				fbNativeAd.registerViewForInteraction(view);
			}
			ImageView adPrivacyIcon = (ImageView) getNativeAd().getRenderer()
					.getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW);
			// Same non-empty AdChoices URL condition that fillNativeAd uses to add the privacy
			// icon asset. Without a URL, or without an icon view in the layout, the flag stays
			// unset and no click handler is attached.
			if (adPrivacyIcon != null && fbNativeAd.getAdChoicesLinkUrl() != null && fbNativeAd.getAdChoicesLinkUrl().length() > 0) {
				setSupportNetworkHasPrivacyIcon(true);
				adPrivacyIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is read again at click time from the Facebook ad, not captured
						// when the listener is attached.
						openPolicyPage(view.getContext(), Uri.parse(fbNativeAd.getAdChoicesLinkUrl()));
					}
				});
			}

		}
	}

	private void openPolicyPage(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// NEW_TASK is required because the context is taken from the view and may not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tags the browsing intent with this app's package and asks for no new tab, so a browser
		// that honours these extras reuses the app's window.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
		intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, false);
		context.startActivity(intent);
	}

	public void fillNativeAd(NativeAd fbNativeAd) {
		// The icon and cover images are read unconditionally, so the ad must supply both. The
		// AdChoices icon is added only when its link URL is non-empty.
		addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(fbNativeAd.getAdIcon().getUrl(), fbNativeAd.getAdIcon().getWidth(), fbNativeAd.getAdIcon().getHeight()));
		addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(fbNativeAd.getAdCoverImage().getUrl(), fbNativeAd.getAdCoverImage().getWidth(), fbNativeAd.getAdCoverImage().getHeight()));
		addTextAsset(AssetType.TITLE_TEXT, fbNativeAd.getAdTitle());
		addTextAsset(AssetType.SUBTITLE_TEXT, fbNativeAd.getAdSubtitle());
		addTextAsset(AssetType.DESCRIPTION_TEXT, fbNativeAd.getAdBody());
		addTextAsset(AssetType.CALL_TO_ACTION_TEXT, fbNativeAd.getAdCallToAction());
		if (fbNativeAd.getAdChoicesLinkUrl() != null && fbNativeAd.getAdChoicesLinkUrl().length() > 0) {
			addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(fbNativeAd.getAdChoicesIcon().getUrl(), fbNativeAd.getAdChoicesIcon().getWidth(), fbNativeAd.getAdChoicesIcon().getHeight()));
		}
	}

	@Override
	public boolean isHasOwnMediaViewLogic() {
		// The adapter supplies its own media view logic, through the FacebookMediaView that
		// prepareView installs.
		return true;
	}

	@Override
	public boolean waitForShowedMinimalTimeFromSupportNetwork() {
		return true;
	}

	/**
	 * The media view type that prepareView looks for when reusing a slot. It also implements
	 * VideoPlaybackListener, with pause and resume left as no-ops.
	 */
	private class FacebookMediaView extends MediaView implements VideoPlaybackListener {

		public FacebookMediaView(final Context context) {
			super(context);
		}

		@Override
		public void destroy() {
			super.destroy();
		}

		public void pause() {

		}

		public void resume() {

		}

	}

}
