/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class NativeClickHandler {

    private final Context context;

    public NativeClickHandler(Context context) {
        this.context = context;
    }

    public void openClickDestinationUrl(String url, View view) {
        AdInventory.openUrl(context, url);
    }
}
