/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import com.mobvista.msdk.base.entity.CampaignEx;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.AdInventory;

/** Loads the campaign of a unit; a registered view reports its clicks and one impression. */
public class MvNativeHandler {

    private static final int AD_SOURCE_MOBVISTA = 1;

    private final String unitId;
    private NativeListener.NativeAdListener listener;
    private List<View> registeredViews;
    private boolean impressionLogged;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        unitId = String.valueOf(properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(unitId);
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdLoadError("no fill");
                } else {
                    // Always a list of one CampaignEx; the real handler may load several
                    // campaigns.
                    listener.onAdLoaded(Collections.<Campaign>singletonList(new CampaignEx(ad)), 0);
                }
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, AdInventory.withDescendants(view), campaign);
    }

    public void registerView(View view, List<View> views, final Campaign campaign) {
        registeredViews = views;
        AdInventory.setOnClickListener(views, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", unitId);
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            }
        });
        // The impression is posted once per handler, whether or not the view is on screen, and is
        // not logged again after a later registration.
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (registeredViews != null && listener != null && !impressionLogged) {
                    impressionLogged = true;
                    AdInventory.record("impression", unitId);
                    listener.onLoggingImpression(AD_SOURCE_MOBVISTA);
                }
            }
        });
    }

    /**
     * Both arguments are ignored; whatever views were last registered lose their click listener.
     */
    public void unregisterView(View view, Campaign campaign) {
        AdInventory.setOnClickListener(registeredViews, null);
        registeredViews = null;
    }

    public void release() {
        listener = null;
    }
}
