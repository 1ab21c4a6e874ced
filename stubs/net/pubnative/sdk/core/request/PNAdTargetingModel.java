/* Stand-in for the PubNative SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package net.pubnative.sdk.core.request;

import java.util.List;

public class PNAdTargetingModel {

    public Integer age;
    public String gender;
    public List<String> interests;
}
