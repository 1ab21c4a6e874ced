/*
 * Adapts a Flurry native ad to the SDK's native ad model and manages the Flurry analytics session
 * around it. load first builds the FlurryAgent and records whether a session is running. It then
 * creates and fetches the ad on the UI thread, and on fetch fillNativeAd maps the ad's named
 * assets into SDK assets. prepareView attaches the layout as the Flurry tracking view. resume
 * restarts the session only if one was seen, and destroy tears down the ad and ends an active
 * session. The sessionStarted flag is shared by load's agent listener and resume.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;

public class FlurryNativeAdapter extends AbstractNativeAdAdapter {
	private String apiKey;
	private String adSpaceName;
	private FlurryAdNative flurryAdNative;
	private Context context;
	/**
	 * Set when load finds a session already active or when the agent reports a session start;
	 * resume restarts the session only when this is true.
	 */
	private boolean sessionStarted;

	public FlurryNativeAdapter(Context context, AdClientNativeAd nativeAd, String apiKey, String adSpaceName) throws Exception {
		super(AdNetworkType.FLURRY, context, nativeAd);
		this.apiKey = apiKey;
		this.adSpaceName = adSpaceName;
		this.context = context;
	}

	@Override
	protected void load(@NonNull final Context context) throws Exception {
		if (FlurryAgent.isSessionActive()) {
			sessionStarted = true;
		}
		// The agent is configured and built on every load call, with a 10000 ms session
		// continuation window and verbose logging.
		FlurryAgent.Builder builder = new FlurryAgent.Builder()
				.withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10000L)
				.withLogEnabled(true)
				.withListener(new FlurryAgentListener() {
					@Override
					public void onSessionStarted() {
						sessionStarted = true;
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onSessionStarted ");
					}
				})
				.withLogLevel(Log.VERBOSE);
		builder.build(context, apiKey);

		// The ad object is created and fetched on the UI thread, so flurryAdNative is still null
		// right after load returns.
		getNativeAd().postRunnableInUIThread(new Runnable() {
			@Override
			public void run() {
				flurryAdNative = new FlurryAdNative(context, adSpaceName);
				FlurryAdTargeting adTargeting = new FlurryAdTargeting();
				// Test ads follow the SDK-wide test mode flag.
				adTargeting.setEnableTestAds(AbstractAdClientView.isTestMode());
				flurryAdNative.setTargeting(adTargeting);
				flurryAdNative.setListener(new FlurryAdNativeListener() {
					@Override
					public void onFetched(final FlurryAdNative flurryAdNative) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onFetched");
								fillNativeAd(flurryAdNative);
								abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
							}
						});
					}

					@Override
					public void onShowFullscreen(FlurryAdNative flurryAdNative) {
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onShowFullscreen");
					}

					@Override
					public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onCloseFullscreen");
					}

					@Override
					public void onAppExit(FlurryAdNative flurryAdNative) {
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onAppExit");
					}

					@Override
					public void onClicked(FlurryAdNative flurryAdNative) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onClicked");
								abstractNativeAdListener.onClickedAd(context, getNativeAd());
							}
						});
					}

					@Override
					public void onImpressionLogged(FlurryAdNative flurryAdNative) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onImpressionLogged");
								// A Flurry impression counts as both the minimal-showed time and
								// an impression already sent, before onShowedAd is called.
								setShowedMinimalTimeFromSupportNetwork(true);
								setImpressionsSentBySupportNetwork(true);
								abstractNativeAdListener.onShowedAd(context, getNativeAd());
							}
						});
					}

					@Override
					public void onExpanded(FlurryAdNative flurryAdNative) {
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onExpanded");
					}

					@Override
					public void onCollapsed(FlurryAdNative flurryAdNative) {
						AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onCollapsed");
					}

					@Override
					public void onError(FlurryAdNative flurryAdNative, final FlurryAdErrorType flurryAdErrorType, final int errorCode) {
						executeIfNativeAdAlive(new Runnable() {
							@Override
							public void run() {
								AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: onError");
								// The failure message carries Flurry's error type and numeric
								// code.
								abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "[FLURRY] [NATIVE]: Error type: " + flurryAdErrorType + " Code: " + errorCode);
							}
						});

					}
				});
				flurryAdNative.fetchAd();
			}
		});
	}

	@Override
	protected void prepareView(@NonNull View view) {
		AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
		if (flurryAdNative != null) {
			// Drops any earlier tracking view, so re-binding a recycled layout leaves only the new
			// one tracked.
			flurryAdNative.removeTrackingView();
			flurryAdNative.setTrackingView(view);
			// Flags the privacy icon as network-supplied whenever an ad exists, without checking
			// which assets the ad has.
			setSupportNetworkHasPrivacyIcon(true);
		}
	}

	@Override
	public void resume() {
		AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: resume ");
		if (sessionStarted) {
			FlurryAgent.onStartSession(context);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		AdClientLog.d("AdClientSDK", "[FLURRY] [NATIVE]: destroy ");
		if (flurryAdNative != null) {
			flurryAdNative.removeTrackingView();
			flurryAdNative.destroy();
			// Nulled so a later prepareView skips binding.
			flurryAdNative = null;
		}
		if (FlurryAgent.isSessionActive()) {
			FlurryAgent.onEndSession(context);
		}
		context = null;
	}

	public void fillNativeAd(FlurryAdNative flurryAdNative) {
		// Each Flurry asset is mapped only if present, so a missing field is simply omitted. Image
		// sizes are passed as 0 because only the asset value is read.
		if (flurryAdNative.getAsset("secImage") != null) {
			addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(flurryAdNative.getAsset("secImage").getValue(), 0, 0));
		}
		if (flurryAdNative.getAsset("secHqImage") != null) {
			addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(flurryAdNative.getAsset("secHqImage").getValue(), 0, 0));
		}
		if (flurryAdNative.getAsset("headline") != null) {
			addTextAsset(AssetType.TITLE_TEXT, flurryAdNative.getAsset("headline").getValue());
		}
		if (flurryAdNative.getAsset("summary") != null) {
			addTextAsset(AssetType.DESCRIPTION_TEXT, flurryAdNative.getAsset("summary").getValue());
		}
		if (flurryAdNative.getAsset("appRating") != null) {
			// The rating is added only when it parses and is positive; for example, "0/5" gives 0
			// and is dropped.
			Double rating = getStarRatingValue(flurryAdNative.getAsset("appRating").getValue());
			if (rating != null && rating > 0) {
				addTextAsset(AssetType.RATING, rating.toString());
			}
		}
		if (flurryAdNative.getAsset("callToAction") != null) {
			addTextAsset(AssetType.CALL_TO_ACTION_TEXT, flurryAdNative.getAsset("callToAction").getValue());
		}
		if (flurryAdNative.getAsset("secHqBrandingLogo") != null) {
			// The branding logo is used as the privacy icon image.
			addImageAsset(AssetType.PRIVACY_ICON_IMAGE, new ImageAsset(flurryAdNative.getAsset("secHqBrandingLogo").getValue(), 0, 0));
		}
	}

	/**
	 * Parses a "value/scale" string into a 0–5 style score. For example, "3/4" gives 5.0 × (3 /
	 * 4.0) = 3.75, and "1/2" gives 2.5. Null input, anything that does not split into exactly two
	 * parts, or parts that are not integers, return null.
	 */
	private Double getStarRatingValue(@Nullable String rating) {
		if (rating != null) {
			String[] split = rating.split("/");
			if (split.length == 2) {
				try {
					return 5.0 * (Integer.parseInt(split[0]) / (float) Integer.parseInt(split[1]));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return null;
	}

	@Override
	protected boolean isHasOwnMediaViewLogic() {
		return false;
	}

	@Override
	public boolean waitForShowedMinimalTimeFromSupportNetwork() {
		return true;
	}

}
