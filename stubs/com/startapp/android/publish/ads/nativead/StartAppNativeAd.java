/* Stand-in for the StartApp SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import org.json.JSONObject;

import java.util.ArrayList;

import stubs.AdInventory;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /**
     * The preferences are ignored in this stub, which adds one ad per successful load and always
     * returns true.
     */
    public boolean loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        final String appId = StartAppSDK.getAppId();
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(appId);
                if (ad == null) {
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                } else {
                    nativeAds.add(new NativeAdDetails(appId, ad));
                    listener.onReceiveAd(StartAppNativeAd.this);
                }
            }
        });
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
