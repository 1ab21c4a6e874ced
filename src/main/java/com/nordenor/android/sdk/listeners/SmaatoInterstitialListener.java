/*
 * Maps the five Smaato interstitial callbacks one-to-one onto the forwarding events. Ready to show
 * becomes received, will show becomes showed, and the landing page becomes a click. Will close
 * becomes closed, and a failed load becomes failed. Each callback is also written to the debug
 * log.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class SmaatoInterstitialListener extends AbstractAdListener implements InterstitialAdListener {

    public SmaatoInterstitialListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onReadyToShow() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [INTERSTITIAL]: onReadyToShow");
        onReceivedAd(adClientView);
    }

    @Override
    public void onWillShow() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [INTERSTITIAL]: onWillShow");
        onShowedAd(adClientView);
    }

    @Override
    public void onWillOpenLandingPage() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [INTERSTITIAL]: onWillOpenLandingPage");
        onClickedAd(adClientView);
    }

    @Override
    public void onWillClose() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [INTERSTITIAL]: onWillClose");
        onClosedAd(adClientView);
    }

    @Override
    public void onFailedToLoadAd() {
        AdClientLog.d("AdClientSDK", "[SMAATO] [INTERSTITIAL]: onFailedToLoadAd");
        // The callback carries no reason, so the app's listener always gets the fixed message "No
        // ad".
        onFailedToReceiveAd(adClientView, "No ad");
    }
}
