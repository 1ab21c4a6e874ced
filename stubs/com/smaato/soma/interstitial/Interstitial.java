/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.smaato.soma.AdSettings;
import com.smaato.soma.internal.requests.settings.UserSettings;

import org.json.JSONObject;

import stubs.AdInventory;

/** A full-screen ad: shows the title of the ad its ad space is answered with in a dialog. */
public class Interstitial {

    private final Context context;
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private InterstitialAdListener listener;
    private JSONObject ad;

    public Interstitial(Context context) {
        this.context = context;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub looks up the ad in its inventory by ad space id alone, where Smaato requests it
     * from its server with the publisher id, ad space and user settings.
     */
    public void asyncLoadNewBanner() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                ad = AdInventory.get(String.valueOf(adSettings.getAdspaceId()));
                if (ad != null) {
                    listener.onReadyToShow();
                } else {
                    listener.onFailedToLoadAd();
                }
            }
        });
    }

    public void show() {
        if (ad == null) {
            return;
        }
        final String adspace = String.valueOf(adSettings.getAdspaceId());
        TextView content = new TextView(context);
        content.setText(ad.optString("title"));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInventory.record("click", adspace);
                listener.onWillOpenLandingPage();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onWillClose();
            }
        });
        dialog.show();
        AdInventory.record("impression", adspace);
        listener.onWillShow();
    }
}
