/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma.video;

import android.content.Context;

import com.smaato.soma.interstitial.Interstitial;

/** A full-screen video ad, shown as an interstitial is. */
public class Video extends Interstitial {

    public Video(Context context) {
        super(context);
    }

    public void setVastAdListener(VASTAdListener listener) {
        setInterstitialAdListener(listener);
    }
}
