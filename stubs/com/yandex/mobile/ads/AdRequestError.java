/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads;

public class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
