/*
 * Parses a network config JSON into an AdParams holding a Config made of a mode and a parameters
 * object.
 */
package com.nordenor.android.sdk.view;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad parameters of a network config: {"CONFIG": {"MODE": n, "PARAMETERS": {...}}}.
 */
public class AdParams {

    private final Config config;

    private AdParams(Config config) {
        this.config = config;
    }

    public static AdParams fromJson(JSONObject json) throws JSONException {
        JSONObject config = json.getJSONObject("CONFIG");
        // CONFIG and PARAMETERS are required, and getJSONObject throws JSONException when either
        // is missing. MODE is optional: optInt gives 0 when it is absent or cannot be converted to
        // an int.
        return new AdParams(new Config(config.optInt("MODE"), config.getJSONObject("PARAMETERS")));
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        private final int mode;
        private final JSONObject parameters;

        Config(int mode, JSONObject parameters) {
            this.mode = mode;
            this.parameters = parameters;
        }

        public int getMode() {
            return mode;
        }

        public JSONObject getParameters() {
            return parameters;
        }
    }
}
