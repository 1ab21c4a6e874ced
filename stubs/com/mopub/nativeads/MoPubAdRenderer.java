/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {

    boolean supports(BaseNativeAd nativeAd);

    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd nativeAd);
}
