/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma;

/** What an ad request answered: an ad, or the error it failed with. */
public class ReceivedBanner {

    private final String errorMessage;

    public ReceivedBanner(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
