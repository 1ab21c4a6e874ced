/*
 * Serializable holder for four arrays of beacon URLs: impression, no-impression, click and
 * ad-opportunity. The arrays are stored and returned as the same references, with no copies made,
 * so a change to a returned array shows in the object. The no-argument constructor leaves all four
 * arrays null.
 */
package com.nordenor.android.sdk.synchronization;

import java.io.Serializable;

/**
 * The stored beacon URLs, by kind, that the synchronizer sends.
 */
public class SyncData implements Serializable {

    private String[] impressionBeacons;
    private String[] noImpressionBeacons;
    private String[] clickBeacons;
    private String[] adOpportunityBeacons;

    public SyncData() {
    }

    public SyncData(String[] impressionBeacons, String[] noImpressionBeacons, String[] clickBeacons, String[] adOpportunityBeacons) {
        this.impressionBeacons = impressionBeacons;
        this.noImpressionBeacons = noImpressionBeacons;
        this.clickBeacons = clickBeacons;
        this.adOpportunityBeacons = adOpportunityBeacons;
    }

    public String[] getImpressionBeacons() {
        return impressionBeacons;
    }

    public String[] getNoImpressionBeacons() {
        return noImpressionBeacons;
    }

    public String[] getClickBeacons() {
        return clickBeacons;
    }

    public String[] getAdOpportunityBeacons() {
        return adOpportunityBeacons;
    }
}
