/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMedia {

    private static InLocoMediaOptions options;
    private static boolean locationTrackingEnabled;

    public static void init(Context context, InLocoMediaOptions options) {
        InLocoMedia.options = options;
    }

    public static void setLocationTrackingEnabled(Context context, boolean enabled) {
        locationTrackingEnabled = enabled;
    }
}
