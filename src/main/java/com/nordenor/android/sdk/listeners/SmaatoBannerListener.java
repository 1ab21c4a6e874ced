/*
 * Adapts the Smaato banner callbacks to the SDK's events for adClientView. A received banner
 * becomes a received or a failed event according to its success flag. Opening the landing page is
 * reported as a click. Each step is also written to the debug log.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBanner;

public class SmaatoBannerListener extends AbstractAdListener implements AdListenerInterface, BannerStateListener {

    public SmaatoBannerListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }

    @Override
    public void onReceiveAd(BannerView sender, ReceivedBanner receivedBanner) {
        // A single Smaato callback covers both outcomes; the banner's error message is passed
        // unchanged to the app's failure callback.
        if (receivedBanner.isSuccess()) {
            AdClientLog.d("AdClientSDK", "[SMAATO] [BANNER]: onReceiveAd");
            onReceivedAd(adClientView);
        } else {
            AdClientLog.d("AdClientSDK", "[SMAATO] [BANNER]: onFailedToReceiveAd: " + receivedBanner.getErrorMessage());
            onFailedToReceiveAd(adClientView, receivedBanner.getErrorMessage());
        }
    }

    @Override
    public void onWillOpenLandingPage(BannerView banner) {
        AdClientLog.d("AdClientSDK", "[SMAATO] [BANNER]: onWillOpenLandingPage");
        // Reported to the app as a click.
        onClickedAd(adClientView);
    }
}
