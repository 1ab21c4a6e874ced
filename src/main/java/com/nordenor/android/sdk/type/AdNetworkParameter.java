package com.nordenor.android.sdk.type;

/**
 * The keys of an ad network's parameters json.
 */
public enum AdNetworkParameter {
    PUBLISHER_ID,
    ADSPASE_ID,
    APPLICATION_ID,
    AD_UNIT_ID,
    SDK_KEY,
    PLACEMENT_ID,
    API_KEY,
    AD_SPACE_NAME,
    SLOT_ID,
    APP_TOKEN,
    PLACEMENT_NAME,
    BLOCK_ID
}
