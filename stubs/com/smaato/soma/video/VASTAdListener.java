/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma.video;

import com.smaato.soma.interstitial.InterstitialAdListener;

/** The same events as an interstitial's, for a video ad. */
public interface VASTAdListener extends InterstitialAdListener {
}
