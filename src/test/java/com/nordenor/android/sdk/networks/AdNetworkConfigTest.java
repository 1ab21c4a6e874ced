/*
 * Checks that a network config JSON gives the placement key, a base URL built from the serve
 * domain, the channel and each beacon list. A config with no placement key is refused with a
 * JSONException.
 */
package com.nordenor.android.sdk.networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkConfigTest {

    @Test
    public void parsesPlacementBaseUrlChannelAndBeacons() throws Exception {
        AdNetworkConfig config = new AdNetworkConfig(new JSONObject("{CHANNEL: 'news', "
                + "CONFIG: {MODE: 2, PARAMETERS: {PLACEMENT_KEY: 'pk-1', SERVE_DOMAIN: 'ads.example.com'}}, "
                + "IMPRESSION_BEACONS: ['https://b/i1'], CLICK_BEACONS: ['https://b/c1', 'https://b/c2']}"));

        assertEquals("pk-1", config.getPlacementKey());
        // Only the domain is given; the scheme and the path are added by the config.
        assertEquals("http://ads.example.com/adserver/api/", config.getBaseUrl());
        assertEquals("news", config.getChannel());
        assertArrayEquals(new String[]{"https://b/i1"}, config.getSynchronizer().getImpressionBeacons());
        assertArrayEquals(new String[]{"https://b/c1", "https://b/c2"}, config.getSynchronizer().getClickBeacons());
        // A beacon list absent from the JSON comes back as an empty array, not null.
        assertEquals(0, config.getSynchronizer().getAdOpportunityBeacons().length);
    }

    @Test(expected = JSONException.class)
    public void refusesAConfigWithoutPlacementKey() throws Exception {
        // SERVE_DOMAIN is present, so the exception comes from the missing PLACEMENT_KEY alone.
        new AdNetworkConfig(new JSONObject("{CONFIG: {PARAMETERS: {SERVE_DOMAIN: 'ads.example.com'}}}"));
    }
}
