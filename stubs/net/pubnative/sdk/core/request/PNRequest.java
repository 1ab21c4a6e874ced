/* Stand-in for the PubNative SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package net.pubnative.sdk.core.request;

import android.content.Context;

import org.json.JSONObject;

import stubs.AdInventory;

public class PNRequest {

    public interface Listener {

        void onPNRequestLoadFinish(PNRequest request, PNAdModel model);

        void onPNRequestLoadFail(PNRequest request, Exception exception);
    }

    /**
     * The context and app token are ignored in this stub; the ad is looked up in the inventory by
     * placement name alone.
     */
    public void start(Context context, String appToken, final String placementName, final Listener listener) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(placementName);
                if (ad == null) {
                    listener.onPNRequestLoadFail(PNRequest.this, new Exception("No fill"));
                } else {
                    listener.onPNRequestLoadFinish(PNRequest.this, new PNAdModel(placementName, ad));
                }
            }
        });
    }
}
