/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMediaOptions {

    private static final InLocoMediaOptions instance = new InLocoMediaOptions();

    private String adsKey;
    private boolean locationTrackingEnabled;
    private boolean logEnabled;
    private String[] developmentDevices;

    public static InLocoMediaOptions getInstance(Context context) {
        return instance;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public void setLocationTrackingEnabled(boolean enabled) {
        locationTrackingEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Kept only; no device gets test ads from this list here, unlike the real SDK.
     */
    public void setDevelopmentDevices(String[] devices) {
        developmentDevices = devices;
    }
}
