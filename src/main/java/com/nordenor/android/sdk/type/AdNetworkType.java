/*
 * The ad networks the SDK names. NativeNetworkSupport has an adapter case for every one except
 * SMAATO.
 */
package com.nordenor.android.sdk.type;

public enum AdNetworkType {
    AD_MOB,
    APPLOVIN,
    APPNEXT,
    AVOCARROT,
    FACEBOOK,
    FLURRY,
    IN_LOCO_MEDIA,
    MO_PUB,
    MOBVISTA,
    MY_TARGET,
    PUBNATIVE_SDK,
    START_APP,
    YANDEX,
    SMAATO
}
