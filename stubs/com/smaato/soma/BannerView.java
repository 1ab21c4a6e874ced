/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.soma.internal.requests.settings.UserSettings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.AdInventory;

/** A banner: shows the title of the ad its ad space is answered with; a click opens its landing page. */
public class BannerView extends FrameLayout {

    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private final List<AdListenerInterface> adListeners = new ArrayList<>();
    private BannerStateListener bannerStateListener;
    private boolean autoReloadEnabled = true;

    public BannerView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        adListeners.add(listener);
    }

    public void setBannerStateListener(BannerStateListener bannerStateListener) {
        this.bannerStateListener = bannerStateListener;
    }

    /**
     * The flag is stored but never read in this stub, so the banner never reloads by itself.
     */
    public void setAutoReloadEnabled(boolean autoReloadEnabled) {
        this.autoReloadEnabled = autoReloadEnabled;
    }

    public void asyncLoadNewBanner() {
        final String adspace = String.valueOf(adSettings.getAdspaceId());
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = AdInventory.get(adspace);
                if (ad != null) {
                    // Only the ad's title is shown as plain text in this stub, where the SDK
                    // renders the ad's creative.
                    TextView content = new TextView(getContext());
                    content.setText(ad.optString("title"));
                    removeAllViews();
                    addView(content);
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdInventory.record("click", adspace);
                            if (bannerStateListener != null) {
                                bannerStateListener.onWillOpenLandingPage(BannerView.this);
                            }
                        }
                    });
                    AdInventory.record("impression", adspace);
                }
                for (AdListenerInterface listener : adListeners) {
                    listener.onReceiveAd(BannerView.this, new ReceivedBanner(ad != null ? null : "no fill"));
                }
            }
        });
    }

    public void destroy() {
        adListeners.clear();
        bannerStateListener = null;
        removeAllViews();
    }
}
