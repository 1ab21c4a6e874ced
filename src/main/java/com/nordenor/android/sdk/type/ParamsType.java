package com.nordenor.android.sdk.type;

/**
 * The settings of an ad view, and the field each one travels under.
 */
public enum ParamsType {
    AD_SERVER_URL("adServerUrl"),
    VIEW_BACKGROUND("viewBackground"),
    AD_TYPE("adType"),
    TARGETING_PARAMS("targetingParams");

    private final String urlField;

    ParamsType(String urlField) {
        this.urlField = urlField;
    }

    public String getUrlField() {
        return urlField;
    }
}
