/*
 * Base layout for the SDK's ad views. It holds the app's configuration as a ParamParser, a
 * LocationWatcher for the device location and an optional ClientAdListener. load asks an
 * AdViewFactory for a banner and tears down the current one only after a new one has arrived. It
 * then adds the new view as the only child. Test mode is a static flag shared by every ad view in
 * the process.
 */
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.networks.AdViewFactory;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.util.AdClientLog;

import java.util.Map;

/**
 * The base of the SDK's ad views: shows the banner a network provides.
 */
public abstract class AbstractAdClientView extends RelativeLayout {

    private static boolean testMode;

    /**
     * Starts with an empty configuration, so getParamParser never returns null. setConfiguration
     * replaces the whole parser.
     */
    private ParamParser paramParser = new ParamParser(null);
    private final LocationWatcher locationWatcher;
    private ClientAdListener clientAdListener;
    private ProvidedView providedView;

    public AbstractAdClientView(Context context) {
        super(context);
        locationWatcher = new LocationWatcher(context);
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AbstractAdClientView.testMode = testMode;
    }

    /**
     * @return the user agent the SDK's requests carry: the platform's HTTP agent
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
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

    public ClientAdListener getClientAdListener() {
        return clientAdListener;
    }

    public void setClientAdListener(ClientAdListener clientAdListener) {
        this.clientAdListener = clientAdListener;
    }

    /**
     * Loads a banner from the network and shows it in place of the previous one.
     */
    public void load(AdViewFactory adViewFactory) {
        // Passes false as the caching flag, which AbstractAdNetwork forwards as the preload
        // argument of getProvidedView.
        ProvidedView loaded = adViewFactory.loadAd(this, false);
        if (loaded == null) {
            AdClientLog.d("AdClientSDK", "No banner provided.");
            if (clientAdListener != null) {
                clientAdListener.onFailedToReceiveAd(this, "No banner provided");
            }
            return;
        }
        // Destroying only after a successful load keeps the old banner on screen when the network
        // returns null. destroy also removes every child view, so the new banner ends up alone in
        // the layout.
        destroy();
        providedView = loaded;
        addView(loaded.getView());
    }

    public void destroy() {
        if (providedView != null) {
            providedView.destroy();
            providedView = null;
        }
        removeAllViews();
    }
}
