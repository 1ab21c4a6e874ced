/*
 * Holds the parsed settings of one ad channel, built from a single JSON object. The constructor
 * first runs parseConfig, which keeps the raw JSON, turns it into AdParams and reads the mode,
 * channel, placement key and base URL from it. It then runs initTracking, which replaces the
 * default SyncData with one made by a TrackingManager. The getters only return the values stored
 * by these two steps.
 */
package com.nordenor.android.sdk.networks;

import com.nordenor.android.sdk.managers.TrackingManager;
import com.nordenor.android.sdk.synchronization.SyncData;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.util.Util;
import com.nordenor.android.sdk.view.AdParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetworkConfig {

    private JSONObject config;

    private TrackingManager trackingManager;
    /**
     * This default is replaced when the constructor calls initTracking.
     */
    private SyncData synchronizer = new SyncData();

    private String channel;
    private String placementKey;
    private String baseUrl;

    private int mode;
    private AdParams params;

    public static boolean isEpomApp(String type) {
        return "EPOM_APP".equals(type);
    }

    public AdNetworkConfig(JSONObject json) throws JSONException {
        parseConfig(json);
        initTracking(json);
    }

    public void parseConfig(JSONObject json) throws JSONException {
        config = json;
        params = AdParams.fromJson(json);

        mode = params.getConfig().getMode();
        // With no CHANNEL key, channel is null rather than an empty string.
        channel = json.optString("CHANNEL", null);

        JSONObject channelParams = params.getConfig().getParameters();
        // getString throws JSONException if PLACEMENT_KEY or SERVE_DOMAIN is missing, and the
        // constructor passes it on.
        placementKey = channelParams.getString("PLACEMENT_KEY");
        baseUrl = Util.getBaseUrl(channelParams.getString("SERVE_DOMAIN"), Util.ADS_API, false);
    }

    public void initTracking(JSONObject json) {
        // When called from the constructor, trackingManager is always null here, so a new manager
        // is made and a warning is logged. Later calls on the same object reuse that manager.
        if (trackingManager == null) {
            trackingManager = new TrackingManager();
            AdClientLog.w("AdClientSDK", "Tracking manager is not ready.", null);
        }
        synchronizer = trackingManager.createSynchronizer(json);
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public SyncData getSynchronizer() {
        return synchronizer;
    }

    public String getChannel() {
        return channel;
    }
}
