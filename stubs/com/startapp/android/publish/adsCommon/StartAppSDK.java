/* Stand-in for the StartApp SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Keeps the app id and settings it is started with: the ads it loads are the app's. */
public class StartAppSDK {

    private static String appId;
    private static SDKAdPreferences adPreferences;
    private static boolean testAdsEnabled;

    /**
     * Only stores the values and ignores the activity, unlike StartApp, which starts its SDK here.
     */
    public static void init(Activity activity, String appId, SDKAdPreferences adPreferences, boolean testAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.adPreferences = adPreferences;
        StartAppSDK.testAdsEnabled = testAdsEnabled;
    }

    public static String getAppId() {
        return appId;
    }
}
