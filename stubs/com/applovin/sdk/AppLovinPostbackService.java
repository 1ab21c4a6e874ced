/* Stand-in for the AppLovin SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.applovin.sdk;

import stubs.AdInventory;

/** Sends a postback: records it, then reports it sent. */
public class AppLovinPostbackService {

    public void dispatchPostbackAsync(final String url, final AppLovinPostbackListener listener) {
        AdInventory.record("postback", url);
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPostbackSuccess(url);
                }
            }
        });
    }
}
