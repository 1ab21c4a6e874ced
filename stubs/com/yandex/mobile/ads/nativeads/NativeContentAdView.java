/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

public class NativeContentAdView extends NativeGenericAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }
}
