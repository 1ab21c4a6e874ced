/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Ready for ads once initialised with the app's configuration. */
public class MobVistaSDK {

    public enum PLUGIN_LOAD_STATUS {
        INITIAL,
        COMPLETED
    }

    private PLUGIN_LOAD_STATUS status = PLUGIN_LOAD_STATUS.INITIAL;
    private Map<String, String> configuration;
    private Map<String, Object> preloaded;

    public PLUGIN_LOAD_STATUS getStatus() {
        return status;
    }

    public Map<String, String> getMVConfigurationMap(String applicationId, String apiKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", applicationId);
        map.put("appKey", apiKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
        status = PLUGIN_LOAD_STATUS.COMPLETED;
    }

    public void preload(Map<String, Object> preloaded) {
        this.preloaded = preloaded;
    }
}
