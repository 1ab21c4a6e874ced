/* Stand-in for the PubNative SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package net.pubnative.sdk.core.request;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

import stubs.AdInventory;

/** An ad built from the fields its placement is answered with; a tracked view reports its clicks and one impression. */
public class PNAdModel {

    public interface Listener {

        void onPNAdImpression(PNAdModel model);

        void onPNAdClick(PNAdModel model);
    }

    private final String placementName;
    private final JSONObject ad;
    private Listener listener;
    private List<View> trackedViews;
    private boolean impressionConfirmed;

    PNAdModel(String placementName, JSONObject ad) {
        this.placementName = placementName;
        this.ad = ad;
    }

    public String field(String name) {
        return ad.optString(name);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startTracking(ViewGroup view) {
        trackedViews = AdInventory.withDescendants(view);
        AdInventory.setOnClickListener(trackedViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", placementName);
                if (listener != null) {
                    listener.onPNAdClick(PNAdModel.this);
                }
            }
        });
        // The impression fires on the next posted run only if a listener is set by then, and the
        // view's visibility is never checked.
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (trackedViews != null && listener != null && !impressionConfirmed) {
                    impressionConfirmed = true;
                    AdInventory.record("impression", placementName);
                    listener.onPNAdImpression(PNAdModel.this);
                }
            }
        });
    }

    public void stopTracking() {
        AdInventory.setOnClickListener(trackedViews, null);
        trackedViews = null;
    }
}
