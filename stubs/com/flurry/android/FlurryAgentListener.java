/* Stand-in for the Flurry SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.flurry.android;

public interface FlurryAgentListener {

    void onSessionStarted();
}
