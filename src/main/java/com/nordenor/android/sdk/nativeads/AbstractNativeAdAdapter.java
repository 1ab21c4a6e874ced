/*
 * Base for the networks' native-ad adapters. A subclass loads the ad in load and fills in its
 * text, image and video assets and click URL through the protected add and set methods. The
 * renderer in this package reads those assets directly, and prepareView then registers the
 * rendered view with the network. Every event goes to the ad's internal listener, which reports
 * the showed event once per load. Network callbacks wrapped in executeIfNativeAdAlive are dropped
 * once this adapter or its ad is destroyed.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.type.AdNetworkType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The base of the networks' native ad adapters: loads an ad from the network, holds its assets,
 * and registers the rendered view with the network.
 */
public abstract class AbstractNativeAdAdapter {

    /**
     * The listener of the native ad, that reports to the one the app set.
     */
    protected final AbstractNativeAdListener abstractNativeAdListener;

    private final AdNetworkType adNetworkType;
    private final AdClientNativeAd nativeAd;

    /**
     * The maps are keyed by asset type, and adding the same type again replaces the earlier value.
     * Each type therefore holds at most one text and one image. They are package-private so the
     * renderer can read them.
     */
    final Map<AssetType, String> textAssets = new EnumMap<>(AssetType.class);
    final Map<AssetType, ImageAsset> imageAssets = new EnumMap<>(AssetType.class);
    /**
     * At most one video per ad; a later addVideoAsset replaces it.
     */
    VideoAsset videoAsset;
    private String clickUrl;

    /**
     * Read by AdClientNativeAd.renderView. When it is true, sendImpressionsFromSupportNetwork is
     * not called.
     */
    private boolean impressionsSentBySupportNetwork;
    private boolean showedMinimalTimeFromSupportNetwork;
    private boolean supportNetworkHasPrivacyIcon;
    private boolean destroyed;

    public AbstractNativeAdAdapter(AdNetworkType adNetworkType, Context context, AdClientNativeAd nativeAd) {
        this.adNetworkType = adNetworkType;
        this.nativeAd = nativeAd;
        // The ad's internal listener is a final field, so this reference stays valid. Events reach
        // whatever app listener the ad holds when they fire.
        this.abstractNativeAdListener = nativeAd.getAdListener();
    }

    /**
     * Any exception thrown here makes AdClientNativeAd.load report a failure carrying the
     * exception's message.
     */
    protected abstract void load(@NonNull Context context) throws Exception;

    /**
     * Registers the rendered view with the network.
     */
    protected abstract void prepareView(@NonNull View view);

    protected abstract boolean isHasOwnMediaViewLogic();

    /**
     * @return true when the network, not the SDK, says when the ad was shown
     */
    public abstract boolean waitForShowedMinimalTimeFromSupportNetwork();

    /**
     * This only sets the flag. Overrides must call super: when a new load replaces this adapter,
     * the ad itself is still alive. This flag is then all that stops the old adapter's callbacks.
     */
    public void destroy() {
        destroyed = true;
    }

    public void resume() {
    }

    /**
     * Called by renderView only when isImpressionsSentBySupportNetwork is false. The base version
     * does nothing.
     */
    public void sendImpressionsFromSupportNetwork(@NonNull View view) {
    }

    /**
     * The base ignores both arguments. The callback is read from the ad on each call, so nothing
     * is reported while the app has set none.
     */
    public void onMediaStarted(boolean isMute, int time) {
        NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    /**
     * Any stop is reported to the app as onVideoCompleted, whatever the position.
     */
    public void onMediaStopped(boolean isMute, int time) {
        NativeAdMediaControllerCallback callback = getNativeAdMediaControllerCallback();
        if (callback != null) {
            callback.onVideoCompleted();
        }
    }

    /**
     * While this returns true, renderView goes on to render. A subclass that returns false makes
     * renderView log and return without rendering.
     */
    public boolean isRequiredViewsPresent() {
        return true;
    }

    public boolean isImpressionsSentBySupportNetwork() {
        return impressionsSentBySupportNetwork;
    }

    protected void setImpressionsSentBySupportNetwork(boolean impressionsSentBySupportNetwork) {
        this.impressionsSentBySupportNetwork = impressionsSentBySupportNetwork;
    }

    protected void setShowedMinimalTimeFromSupportNetwork(boolean showedMinimalTimeFromSupportNetwork) {
        this.showedMinimalTimeFromSupportNetwork = showedMinimalTimeFromSupportNetwork;
    }

    protected void setSupportNetworkHasPrivacyIcon(boolean supportNetworkHasPrivacyIcon) {
        this.supportNetworkHasPrivacyIcon = supportNetworkHasPrivacyIcon;
    }

    protected void addTextAsset(AssetType assetType, String text) {
        textAssets.put(assetType, text);
    }

    protected void addImageAsset(AssetType assetType, ImageAsset imageAsset) {
        imageAssets.put(assetType, imageAsset);
    }

    protected void addVideoAsset(VideoAsset videoAsset) {
        this.videoAsset = videoAsset;
    }

    protected void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public AdNetworkType getAdNetworkType() {
        return adNetworkType;
    }

    public AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    protected NativeAdMediaControllerCallback getNativeAdMediaControllerCallback() {
        return nativeAd.getNativeAdMediaControllerCallback();
    }

    /**
     * Runs a network's callback unless this adapter or its ad was destroyed since.
     */
    protected void executeIfNativeAdAlive(Runnable runnable) {
        // The adapter's flag covers replacement by a later load, and the ad's flag covers the ad
        // being destroyed. The runnable runs at once on the calling thread and is not posted.
        if (!destroyed && !nativeAd.isDestroyed()) {
            runnable.run();
        }
    }
}
