/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
