/*
 * Adapts a MobVista native campaign to the SDK's native ad model. load starts the MobVista SDK if
 * it is not yet COMPLETED. It then posts a preload and an MvNativeHandler request for one campaign
 * to the UI thread, and the handler's listener turns the first campaign into assets and reports
 * one load outcome. prepareView needs both that handler and the stored campaign: it re-registers
 * the ad view for clicks and, for video campaigns, places a MobVistaMediaView in the SDK's media
 * view slot. destroy detaches the listener, unregisters the last view and releases the handler,
 * the media view and the campaign.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.app.Activity;
import android.content.Context;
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
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.nativex.view.MVMediaView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;
import com.mobvista.msdk.out.OnMVMediaViewListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobVistaNativeAdapter extends AbstractNativeAdAdapter {
    /**
     * Guard that lets only the first load outcome through; later onAdLoaded or onAdLoadError calls
     * are ignored. Nothing in this class resets it, so an adapter reports at most one result.
     */
    private boolean isReceivedCallback = false;
    private String adUnitId;
    private String applicationId;
    private String apiKey;
    /**
     * Weak so the adapter does not keep the rendered view alive. Click and impression callbacks
     * are dropped until prepareView sets it and after the view is collected.
     */
    private WeakReference<View> viewReference;
    private NativeListener.NativeAdListener nativeAdListener;
    /**
     * Assigned only inside the UI-thread runnable posted by load, so it can still be null when
     * prepareView runs.
     */
    private MvNativeHandler nativeHandle;
    /**
     * First campaign of the successful load; prepareView binds nothing while it is null, and
     * destroy clears it.
     */
    private Campaign mCampaign;
    /**
     * Kept so a later prepareView can reuse it and destroy can tear it down.
     */
    private MobVistaMediaView mobvistaMediaView = null;

    public MobVistaNativeAdapter(@NonNull Context context, @NonNull AdClientNativeAd nativeAd, String applicationId, String apiKey, String adUnitId) throws Exception {
        super(AdNetworkType.MOBVISTA, context, nativeAd);
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.adUnitId = adUnitId;
        // Any non-Activity context, such as an application context, makes construction fail, so
        // callers must pass an Activity.
        if (!(context instanceof Activity)) {
            throw new Exception("Context not is instance of Activity");
        }
    }

    @Override
    protected void load(@NonNull final Context context) throws Exception {
        MobVistaSDK mobVistaSDK = MobVistaSDKFactory.getMobVistaSDK();
        // The status is read twice. Init is attempted only when it is not COMPLETED, and the
        // request goes ahead only if it reads COMPLETED afterwards; otherwise the failure message
        // carries the status.
        if (mobVistaSDK.getStatus() != MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            final Context appContext = context.getApplicationContext();
            Map<String, String> map = mobVistaSDK.getMVConfigurationMap(applicationId, apiKey);
            // These are static flags on MobVistaConstans, so setting them before init changes them
            // for every later use of the SDK in the process.
            MobVistaConstans.PRELOAD_RESULT_IN_SUBTHREAD = true;
            MobVistaConstans.INIT_UA_IN = true;
            mobVistaSDK.init(map, appContext);
        }
        if (mobVistaSDK.getStatus() == MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            nativeAdListener = new NativeListener.NativeAdListener() {

                @Override
                public void onAdLoaded(final List<Campaign> campaigns, final int icon) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE]: onAdLoaded");
                            // A duplicate success, or a success after an error, returns here
                            // without reaching the listener.
                            if (isReceivedCallback) {
                                return;
                            }
                            isReceivedCallback = true;
                            // Only the first campaign is used, even if more arrive. fillNativeAd
                            // runs before onReceivedAd so the assets exist when listeners are
                            // told. A null or empty list is reported as a failure with "No
                            // campaign...".
                            if (campaigns != null && campaigns.size() > 0) {
                                AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE] onAdLoaded : campaigns.size() = " + campaigns.size());
                                fillNativeAd(campaigns.get(0));
                                mCampaign = campaigns.get(0);
                                abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
                            } else {
                                AdClientLog.d("AdClientSDK", "[MOBVISTA]  [NATIVE]onAdLoaded: No campaign...");
                                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "No campaign...");
                            }
                        }
                    });
                }

                @Override
                public void onAdLoadError(final String message) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE] onAdLoadError message = " + message);
                            // Errors that arrive after a load outcome has been reported are only
                            // logged.
                            if (!isReceivedCallback) {
                                isReceivedCallback = true;
                                abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), message);
                            }
                        }
                    });

                }

                @Override
                public void onAdClick(Campaign campaign) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE] onAdClick");
                            // Clicks are forwarded only while the prepared view still exists, and
                            // they use that view's context rather than the one given to load.
                            if (viewReference != null && viewReference.get() != null) {
                                abstractNativeAdListener.onClickedAd(viewReference.get().getContext(), getNativeAd());
                            }
                        }
                    });
                }

                @Override
                public void onAdFramesLoaded(List<Frame> frames) {
                    AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE] onAdFramesLoaded");
                }

                @Override
                public void onLoggingImpression(final int adsourceType) {
                    executeIfNativeAdAlive(new Runnable() {
                        @Override
                        public void run() {
                            AdClientLog.d("AdClientSDK", "[MOBVISTA] [NATIVE] onLoggingImpression: adsourceType = " + adsourceType);
                            // Forwarded only after prepareView has set a view that still exists.
                            // Marking both the minimal show time and the impression as handled by
                            // the network goes with waitForShowedMinimalTimeFromSupportNetwork
                            // returning true.
                            if (viewReference != null && viewReference.get() != null) {
                                setShowedMinimalTimeFromSupportNetwork(true);
                                setImpressionsSentBySupportNetwork(true);
                                abstractNativeAdListener.onShowedAd(context, getNativeAd());
                            }
                        }
                    });
                }
            };

            // Preload parameters: one ad for this unit, video allowed, images not preloaded;
            // layout_type 0 is passed as it stands.
            Map<String, Object> info = new HashMap<>();
            info.put("layout_type", 0);
            info.put("unit_id", adUnitId);
            info.put("isPreloadImg", false);
            info.put("videoSupport", true);
            info.put("ad_num", 1);

            // ad_num is forced to 1 on the handler properties as well, matching the single
            // campaign that onAdLoaded uses.
            final Map<String, Object> properties = MvNativeHandler.getNativeProperties(adUnitId);
            properties.put("ad_num", 1);
            // Preload, handler creation and load run on the UI thread. That is why nativeHandle is
            // set only later and prepareView checks it for null.
            getNativeAd().postRunnableInUIThread(new Runnable() {
                @Override
                public void run() {
                    MobVistaSDKFactory.getMobVistaSDK().preload(info);

                    nativeHandle = new MvNativeHandler(properties, context);
                    nativeHandle.setAdListener(nativeAdListener);
                    nativeHandle.load();
                }
            });
        } else {
            abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "MobVistaSDK status:" + mobVistaSDK.getStatus());
        }
    }

    /**
     * Both image assets get 0 width and height because the campaign's sizes are not read. The
     * rating is stored as text, so a rating of 4.5 becomes "4.5".
     */
    private void fillNativeAd(Campaign ad) {
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getImageUrl(), 0, 0));
        addTextAsset(AssetType.TITLE_TEXT, ad.getAppName());
        addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getAppDesc());
        addTextAsset(AssetType.RATING, String.valueOf(ad.getRating()));
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getAdCall());
    }

    @Override
    protected synchronized void prepareView(@NonNull View adView) {
        AdClientNativeAdRenderer.removeAdNetworkAdView(adView, true);
        if (nativeHandle != null && mCampaign != null) {
            viewReference = new WeakReference<>(adView);
            // The view is unregistered from the campaign first and registered again at the end, so
            // each prepareView pass finishes with one registration for mCampaign.
            nativeHandle.unregisterView(adView, mCampaign);

            // A campaign counts as video only when it is a CampaignEx with a non-empty encoded
            // video URL; otherwise the else branch removes any third-party view from the media
            // slot.
            boolean isVideo = mCampaign instanceof CampaignEx
                    && !TextUtils.isEmpty(((CampaignEx) mCampaign).getVideoUrlEncode());

            // Replace thirdParty mediaView
            View view = getNativeAd().getRenderer().getViewByType(adView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
            if (view != null && view instanceof AdClientMediaView) {
                AdClientMediaView mediaView = (AdClientMediaView) view;
                if (isVideo) {
                    // Cleared so a media view from an earlier pass is not reused unless the slot
                    // still holds an MVMediaView.
                    mobvistaMediaView = null;
                    if (mediaView.hasThirdPartyMediaView()) {
                        if(mediaView.getThirdPartyMediaView() instanceof MVMediaView) {
                            mobvistaMediaView = (MobVistaMediaView) mediaView.getThirdPartyMediaView();
                        } else {
                            // A third-party view from another network is removed before the
                            // MobVista view is installed.
                            mediaView.removeThirdPartyMediaView();
                        }
                    }
                    if(mobvistaMediaView == null) {
                        // The new view takes the slot's layout params so it fills the same space
                        // as the SDK media view.
                        mobvistaMediaView = new MobVistaMediaView(adView.getContext());
                        mobvistaMediaView.setLayoutParams(mediaView.getLayoutParams());
                        mediaView.setUpThirdPartyMediaView(mobvistaMediaView);
                    }

                    // Looping is off and fullscreen is allowed. Fullscreen enter and exit reach
                    // the media controller callback if one is set; redirection and video-click
                    // events are only logged.
                    mobvistaMediaView.setAllowLoopPlay(false);
                    mobvistaMediaView.setIsAllowFullScreen(true);

                    mobvistaMediaView.setNativeAd(mCampaign);
                    mobvistaMediaView.setOnMediaViewListener(new OnMVMediaViewListener() {
                        @Override
                        public void onEnterFullscreen() {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onEnterFullscreen");
                            NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
                            if (callback != null) {
                                callback.onEnterFullscreen();
                            }
                        }

                        @Override
                        public void onExitFullscreen() {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onExitFullscreen");
                            NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
                            if (callback != null) {
                                callback.onExitFullscreen();
                            }
                        }

                        @Override
                        public void onStartRedirection(Campaign campaign, String url) {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onStartRedirection");
                        }

                        @Override
                        public void onFinishRedirection(Campaign campaign, String url) {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onFinishRedirection");
                        }

                        @Override
                        public void onRedirectionFailed(Campaign campaign, String url) {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onRedirectionFailed");
                        }

                        @Override
                        public void onVideoAdClicked(Campaign campaign) {
                            AdClientLog.d("AdClientSDK", "[MobVista]: onVideoAdClicked");
                        }
                    });
                } else {
                    mediaView.removeThirdPartyMediaView();
                }
            }
            // When the renderer supplies clickable views, only they are registered for clicks;
            // with none, the whole adView is registered.
            List<View> linkViews = getNativeAd().getRenderer().getClickableViews(adView);
            if (linkViews != null && !linkViews.isEmpty()) {
                nativeHandle.registerView(adView, linkViews, mCampaign);
            } else {
                nativeHandle.registerView(adView, mCampaign);
            }
        }
        // Set on every call, whether or not a campaign was bound.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    public void destroy() {
        // The listener is detached and the last view unregistered before release. Clearing
        // mCampaign afterwards makes any later prepareView a no-op for the network.
        super.destroy();
        nativeAdListener = null;
        if(nativeHandle != null) {
            nativeHandle.setAdListener(null);
            if(viewReference != null && viewReference.get() != null && mCampaign != null) {
                nativeHandle.unregisterView(viewReference.get(), mCampaign);
            }
            nativeHandle.release();
            nativeHandle = null;
        }

        if(mobvistaMediaView != null) {
            mobvistaMediaView.destroy();
            mobvistaMediaView = null;
        }
        mCampaign = null;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        // Returns true; prepareView manages the media slot itself, installing or removing the
        // MobVista view.
        return true;
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return true;
    }

    /**
     * MVMediaView subclass that relays playback start, completion and errors to the media
     * controller callback. The callback is captured once in the constructor, so a callback set
     * afterwards is not seen by this view.
     */
    private class MobVistaMediaView extends MVMediaView implements VideoPlaybackListener{
        NativeAdMediaControllerCallback callback;

        public MobVistaMediaView(Context context) {
            super(context);
            this.callback = getNativeAdMediaControllerCallback();
        }

        @Override
        public void destroy() {
            // Delegates to the library's destory method.
            destory();
        }

        @Override
        public void destory() {
            super.destory();
        }

        @Override
        public void onPlayStarted(int i) {
            // The superclass handler runs first. The relay goes through executeIfNativeAdAlive and
            // is skipped when no callback was captured.
            super.onPlayStarted(i);
            AdClientLog.d("AdClientSDK", "[MobVista]: onPlayStarted");
            executeIfNativeAdAlive(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onVideoStart();
                    }
                }
            });
        }

        @Override
        public void onPlayCompleted() {
            super.onPlayCompleted();
            AdClientLog.d("AdClientSDK", "[MobVista]: onPlayCompleted");
            executeIfNativeAdAlive(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onVideoCompleted();
                    }
                }
            });
        }

        @Override
        public void onPlayError(String errorMessage) {
            // Playback errors and data-source errors both map to onVideoError.
            super.onPlayError(errorMessage);
            AdClientLog.d("AdClientSDK", "[MobVista]: onPlayError");
            executeIfNativeAdAlive(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onVideoError();
                    }
                }
            });
        }

        @Override
        public void onPlayProgress(int msec, int percent) {
            // Progress and buffering events are only logged.
            super.onPlayProgress(msec, percent);
            AdClientLog.d("AdClientSDK", "[MobVista]: onPlayProgress");
        }

        @Override
        public void OnBufferingStart(String msg) {
            super.OnBufferingStart(msg);
            AdClientLog.d("AdClientSDK", "[MobVista]: OnBufferingStar");
        }

        @Override
        public void OnBufferingEnd() {
            super.OnBufferingEnd();
            AdClientLog.d("AdClientSDK", "[MobVista]: OnBufferingEnd");
        }

        @Override
        public void onPlaySetDataSourceError(String msg) {
            super.onPlaySetDataSourceError(msg);
            AdClientLog.d("AdClientSDK", "[MobVista]: onPlaySetDataSourceError");
            executeIfNativeAdAlive(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onVideoError();
                    }
                }
            });
        }

        /**
         * pause and resume do nothing here.
         */
        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }
    }
}
