/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk.nativeassets;

import android.view.View;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.AdInventory;

/** Loads the ad of a placement; the views registered for clicks and impression report them. */
public class NativeAssetsAd {

    private final String placementId;
    private NativeAssetsAdCallback callback;
    private final List<View> registeredViews = new ArrayList<>();
    private boolean impressionRecorded;

    NativeAssetsAd(String placementId, NativeAssetsAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    /**
     * The ad is read from AdInventory after a post, with NO_FILL when none is stored. Avocarrot
     * instead fetches ads over the network.
     */
    void load() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(placementId);
                if (callback == null) {
                    return;
                }
                if (ad == null) {
                    callback.onAdFailed(NativeAssetsAd.this, ResponseStatus.NO_FILL);
                } else {
                    callback.onAdLoaded(NativeAssetsAd.this, new NativeAssets(ad));
                }
            }
        });
    }

    public void setCallback(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    /**
     * A click only records "privacy", whereas Avocarrot opens its ad-choice page.
     */
    public void registerAdChoiceViewForClick(View view) {
        registeredViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("privacy", placementId);
            }
        });
    }

    public void registerViewsForClick(List<View> views) {
        registeredViews.addAll(views);
        AdInventory.setOnClickListener(views, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", placementId);
                if (callback != null) {
                    callback.onAdClicked(NativeAssetsAd.this);
                }
            }
        });
    }

    public void registerViewForImpression(View view) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !impressionRecorded) {
                    impressionRecorded = true;
                    AdInventory.record("impression", placementId);
                    callback.onAdOpened(NativeAssetsAd.this);
                }
            }
        });
    }

    public void unregisterViews() {
        AdInventory.setOnClickListener(registeredViews, null);
        registeredViews.clear();
    }

    public void destroy() {
        callback = null;
    }
}
