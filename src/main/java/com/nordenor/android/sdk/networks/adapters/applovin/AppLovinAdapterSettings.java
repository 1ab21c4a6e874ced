package com.nordenor.android.sdk.networks.adapters.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkSettings;
import com.nordenor.android.sdk.Configuration;

/**
 * The AppLovin SDK settings the adapter starts it with.
 */
public class AppLovinAdapterSettings extends AppLovinSdkSettings {

    public AppLovinAdapterSettings(Context context) {
        setVerboseLogging(Configuration.isDebug());
    }
}
