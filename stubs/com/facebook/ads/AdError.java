/* Stand-in for the Facebook Audience Network SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
