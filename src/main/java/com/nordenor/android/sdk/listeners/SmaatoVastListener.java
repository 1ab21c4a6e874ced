package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.video.VASTAdListener;

/**
 * A Smaato video ad's events, reported as an interstitial's are.
 */
public class SmaatoVastListener extends SmaatoInterstitialListener implements VASTAdListener {

    public SmaatoVastListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }
}
