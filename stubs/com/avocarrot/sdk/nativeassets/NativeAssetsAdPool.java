/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk.nativeassets;

import android.content.Context;

import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;

public class NativeAssetsAdPool {

    public static NativeAssetsAd load(Context context, String placementId, NativeAssetsConfig.Builder config, NativeAssetsAdCallback callback) {
        NativeAssetsAd ad = new NativeAssetsAd(placementId, callback);
        ad.load();
        return ad;
    }
}
