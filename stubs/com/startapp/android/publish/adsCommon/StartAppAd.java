/* Stand-in for the StartApp SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    private static boolean splashDisabled;

    /**
     * Only sets a flag that nothing reads, unlike StartApp, which stops its splash ad from
     * showing.
     */
    public static void disableSplash() {
        splashDisabled = true;
    }
}
