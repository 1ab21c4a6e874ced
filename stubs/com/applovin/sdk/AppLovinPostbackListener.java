/* Stand-in for the AppLovin SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.applovin.sdk;

public interface AppLovinPostbackListener {

    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
