/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.common;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import stubs.AdInventory;

/** Opens a URL in the browser when the browser is among its supported actions. */
public class UrlHandler {

    private final List<UrlAction> supportedUrlActions;

    private UrlHandler(List<UrlAction> supportedUrlActions) {
        this.supportedUrlActions = supportedUrlActions;
    }

    public void handleUrl(Context context, String url) {
        // Acts only on OPEN_NATIVE_BROWSER; MoPub handles every listed action.
        if (supportedUrlActions.contains(UrlAction.OPEN_NATIVE_BROWSER)) {
            AdInventory.openUrl(context, url);
        }
    }

    public static class Builder {

        private List<UrlAction> supportedUrlActions;

        public Builder withSupportedUrlActions(UrlAction... actions) {
            supportedUrlActions = Arrays.asList(actions);
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler(supportedUrlActions);
        }
    }
}
