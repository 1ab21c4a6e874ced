/*
 * Reads four beacon-URL arrays from a network's JSON config into a SyncData. The arrays are passed
 * in this order: impression, no-impression, click and ad-opportunity.
 */
package com.nordenor.android.sdk.managers;

import com.nordenor.android.sdk.synchronization.SyncData;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingManager {

    /**
     * Reads the beacon URLs of a network config.
     */
    public SyncData createSynchronizer(JSONObject json) {
        return new SyncData(getUrls(json, "IMPRESSION_BEACONS"), getUrls(json, "NO_IMPRESSION_BEACONS"),
                getUrls(json, "CLICK_BEACONS"), getUrls(json, "AD_OPPORTUNITY_BEACONS"));
    }

    private static String[] getUrls(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        // A missing key, or a value that is not an array, gives an empty array rather than null,
        // so SyncData always gets four arrays. optString turns entries that are not strings into
        // their string form.
        String[] urls = new String[array != null ? array.length() : 0];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.optString(i);
        }
        return urls;
    }
}
