/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(String adUnitId, JSONObject ad, AdListener listener) {
        super(adUnitId, ad, listener);
    }

    public Image getIcon() {
        return image("icon");
    }

    public Double getStarRating() {
        String rating = field("rating");
        return rating.isEmpty() ? null : Double.valueOf(rating);
    }
}
