/* Stand-in for the Flurry SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.flurry.android.ads;

public class FlurryAdTargeting {

    private boolean enableTestAds;

    /**
     * Kept but never read, so no test ads are requested.
     */
    public void setEnableTestAds(boolean enableTestAds) {
        this.enableTestAds = enableTestAds;
    }
}
