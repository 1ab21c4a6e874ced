/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;

import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;

import org.json.JSONObject;

import stubs.AdInventory;

public class NativeAdManager {

    public interface RequestListener {

        void onAdReceived(NativeAdResponse response);

        void onAdError(AdError error);
    }

    public static void requestAd(Context context, final AdRequest request, final RequestListener listener) {
        AdInventory.received(request.getAdUnitId(), request);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                // The ad is looked up by ad unit alone; a unit with no ad gives NO_FILL.
                JSONObject ad = AdInventory.get(request.getAdUnitId());
                if (ad == null) {
                    listener.onAdError(AdError.NO_FILL);
                } else {
                    listener.onAdReceived(new NativeAdResponse(request.getAdUnitId(), ad));
                }
            }
        });
    }
}
