/*
 * Holds one native ad across repeated loads. load destroys the previous adapter, resets the shown
 * state, gets a new adapter from the factory and starts its load. Adapters report through the
 * private adListener, which forwards to the app listener that is current at the time. renderView,
 * called once the ad has arrived, fills the layout, registers it with the network and sends the
 * network's impressions if needed. It then reports the ad as shown, unless the network does that
 * itself. pause, resume and destroy reach the media view found in the last rendered layout.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nordenor.android.sdk.networks.AdViewFactory;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.LocationWatcher;
import com.nordenor.android.sdk.view.ParamParser;

import java.util.Map;

/**
 * A native ad: loaded from a network through its adapter, then rendered into the app's layout.
 */
public class AdClientNativeAd {

    private final Context context;
    /**
     * Bound to the main looper, so postRunnableInUIThread runs its runnable on the UI thread
     * whatever thread calls it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final LocationWatcher locationWatcher;
    /**
     * Built with null until setConfiguration replaces it with a parser over the app's map.
     */
    private ParamParser paramParser = new ParamParser(null);
    private AdClientNativeAdRenderer renderer;
    private AbstractNativeAdListener clientNativeAdListener;
    private NativeAdMediaControllerCallback nativeAdMediaControllerCallback;
    private AbstractNativeAdAdapter adapter;
    private View renderedView;
    /**
     * Cleared by each load and set by the first onShowedAd that reaches an app listener.
     */
    private boolean shown;
    private boolean destroyed;

    /**
     * Reports the adapters' events to the app's listener, the ad shown once a load.
     */
    private final AbstractNativeAdListener adListener = new AbstractNativeAdListener() {

        @Override
        public void onReceivedAd(Context context, AdClientNativeAd nativeAd, boolean fromSupportNetwork) {
            // The app listener is read at each event, and a null listener skips the event.
            if (clientNativeAdListener != null) {
                clientNativeAdListener.onReceivedAd(context, nativeAd, fromSupportNetwork);
            }
        }

        @Override
        public void onFailedToReceiveAd(Context context, AdClientNativeAd nativeAd, String error) {
            if (clientNativeAdListener != null) {
                clientNativeAdListener.onFailedToReceiveAd(context, nativeAd, error);
            }
        }

        @Override
        public void onClickedAd(Context context, AdClientNativeAd nativeAd) {
            if (clientNativeAdListener != null) {
                clientNativeAdListener.onClickedAd(context, nativeAd);
            }
        }

        @Override
        public void onShowedAd(Context context, AdClientNativeAd nativeAd) {
            // Only the first showed event of a load reaches the app, so rendering twice, or the
            // network reporting after the SDK did, still gives one onShowedAd. With no app
            // listener set, shown stays false, so that event is not used up.
            if (!shown && clientNativeAdListener != null) {
                shown = true;
                clientNativeAdListener.onShowedAd(context, nativeAd);
            }
        }
    };

    public AdClientNativeAd(Context context) {
        this.context = context;
        this.locationWatcher = new LocationWatcher(context);
    }

    public void setConfiguration(Map<ParamsType, Object> configuration) {
        paramParser = new ParamParser(configuration);
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public LocationWatcher getLocationWatcher() {
        return locationWatcher;
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setClientNativeAdListener(AbstractNativeAdListener clientNativeAdListener) {
        this.clientNativeAdListener = clientNativeAdListener;
    }

    AbstractNativeAdListener getAdListener() {
        return adListener;
    }

    NativeAdMediaControllerCallback getNativeAdMediaControllerCallback() {
        return nativeAdMediaControllerCallback;
    }

    public void setNativeAdMediaControllerCallback(NativeAdMediaControllerCallback nativeAdMediaControllerCallback) {
        this.nativeAdMediaControllerCallback = nativeAdMediaControllerCallback;
    }

    public void postRunnableInUIThread(Runnable runnable) {
        // post always queues the runnable, even on the main thread, so it runs later and never
        // inline.
        uiHandler.post(runnable);
    }

    public boolean isViewBound(AdClientNativeAdBinder.ViewType viewType) {
        // False when no renderer is set, or when the binder has only View.NO_ID for the type.
        return renderer != null && renderer.binder.getViewId(viewType) != View.NO_ID;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Loads an ad through the adapter the network provides; a failure reaches the listener.
     */
    public void load(AdViewFactory adViewFactory) {
        // Destroying the old adapter makes executeIfNativeAdAlive drop any of its callbacks that
        // arrive late.
        if (adapter != null) {
            adapter.destroy();
        }
        shown = false;
        // An exception from the factory or from the adapter's load becomes one failure event
        // carrying the exception's message, which may be null.
        try {
            adapter = adViewFactory.initNativeAdWrapper(context, this);
            adapter.load(context);
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "Native ad load failed", e);
            adListener.onFailedToReceiveAd(context, this, e.getMessage());
        }
    }

    /**
     * Fills the loaded ad into the app's layout and registers it with the network.
     */
    public void renderView(View view) {
        // Does nothing before the first load and after destroy.
        if (adapter == null || destroyed) {
            return;
        }
        // When the adapter's required views are missing, nothing is rendered and renderedView
        // keeps its previous value.
        if (!adapter.isRequiredViewsPresent()) {
            AdClientLog.d("AdClientSDK", "[" + adapter.getAdNetworkType() + "] [NATIVE]: required views are not bound");
            return;
        }
        // Remembered so that pause, resume and destroy can find the media view inside it.
        renderedView = view;
        // Requires setRenderer to have been called, since renderer is used without a null check.
        // The assets are rendered before the view is registered with the network.
        renderer.renderAssets(view, adapter);
        adapter.prepareView(view);
        if (!adapter.isImpressionsSentBySupportNetwork()) {
            adapter.sendImpressionsFromSupportNetwork(view);
        }
        // When the network decides when the ad counts as shown, the adapter reports onShowedAd
        // later. Otherwise it is reported here with the view's context.
        if (!adapter.waitForShowedMinimalTimeFromSupportNetwork()) {
            adListener.onShowedAd(view.getContext(), this);
        }
    }

    public void pause() {
        AdClientMediaView mediaView = getMediaView();
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void resume() {
        AdClientMediaView mediaView = getMediaView();
        if (mediaView != null) {
            mediaView.resume();
        }
        // Only resume reaches the adapter; pause goes to the media view alone.
        if (adapter != null) {
            adapter.resume();
        }
    }

    public void destroy() {
        // Set first, so adapter callbacks through executeIfNativeAdAlive are dropped from here on.
        // load does not clear it.
        destroyed = true;
        AdClientMediaView mediaView = getMediaView();
        if (mediaView != null) {
            // Releases the media view's video and image. renderedView is kept.
            mediaView.clearMediaContent();
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    private AdClientMediaView getMediaView() {
        // Looks up MEDIA_VIEW in the last rendered layout. The result is null before any render,
        // or when the view found is not an AdClientMediaView.
        View mediaView = renderedView != null ? renderer.getViewByType(renderedView, AdClientNativeAdBinder.ViewType.MEDIA_VIEW) : null;
        return mediaView instanceof AdClientMediaView ? (AdClientMediaView) mediaView : null;
    }
}
