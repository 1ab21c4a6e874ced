/* Stand-in for the PubNative SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package net.pubnative.sdk.core;

import net.pubnative.sdk.core.request.PNAdTargetingModel;

public class Pubnative {

    /**
     * Both are stored but never read here, unlike PubNative, which applies them to its ad
     * requests.
     */
    private static boolean coppaMode;
    private static PNAdTargetingModel targeting;

    public static void setCoppaMode(boolean coppaMode) {
        Pubnative.coppaMode = coppaMode;
    }

    public static void setTargeting(PNAdTargetingModel targeting) {
        Pubnative.targeting = targeting;
    }
}
