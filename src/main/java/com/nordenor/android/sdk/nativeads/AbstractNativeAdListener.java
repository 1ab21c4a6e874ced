/*
 * The contract for native-ad events that the app and the SDK implement. The two-argument failure
 * overload passes a null error, so implementations of the three-argument form must accept a null
 * message.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;

/**
 * The app's listener for a native ad.
 */
public abstract class AbstractNativeAdListener {

    public abstract void onReceivedAd(Context context, AdClientNativeAd nativeAd, boolean fromSupportNetwork);

    public abstract void onFailedToReceiveAd(Context context, AdClientNativeAd nativeAd, String error);

    public void onFailedToReceiveAd(Context context, AdClientNativeAd nativeAd) {
        onFailedToReceiveAd(context, nativeAd, null);
    }

    public abstract void onClickedAd(Context context, AdClientNativeAd nativeAd);

    public abstract void onShowedAd(Context context, AdClientNativeAd nativeAd);
}
