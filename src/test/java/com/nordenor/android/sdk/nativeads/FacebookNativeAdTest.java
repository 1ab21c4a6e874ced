/*
 * Runs a Facebook native ad through the harness against stub inventory keyed by placement id. A
 * placement with an entry is received, rendered twice with its title, text and call to action, has
 * an impression logged, and reports showed and clicked on a click. After destroy, clicks report
 * nothing. A placement without an entry fails, and destroying before the main looper runs keeps
 * every callback away.
 */
package com.nordenor.android.sdk.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.networks.adapters.NativeNetworkSupport;
import com.nordenor.android.sdk.type.AdNetworkType;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdTest {

    @Before
    public void setUp() throws Exception {
        AdInventory.clear();
        AdInventory.put("fb-1", new JSONObject("{title: 'Fly', text: 'Cheap flights', cta: 'Book'}"));
    }

    @Test
    public void loadsRendersAndReportsOneImpressionAndClicks() throws Exception {
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.FACEBOOK, "{PLACEMENT_ID: 'fb-1'}");
        // load idles the main looper, so the posted callback has already run.
        assertEquals(Collections.singletonList("received"), app.events);

        app.render();
        // Rendered twice, yet the events below hold one "showed", so a second render reports no
        // second show.
        app.render();
        assertEquals("Fly", app.text(ViewType.TITLE_TEXT_VIEW));
        assertEquals("Cheap flights", app.text(ViewType.DESCRIPTION_TEXT_VIEW));
        assertEquals("Book", app.text(ViewType.CALL_TO_ACTION_VIEW));
        assertTrue(AdInventory.getEvents().contains("impression fb-1"));

        app.view(ViewType.TITLE_TEXT_VIEW).performClick();
        assertEquals(Arrays.asList("received", "showed", "clicked"), app.events);

        app.nativeAd.destroy();
        app.view(ViewType.TITLE_TEXT_VIEW).performClick();
        // The click after destroy adds no event, so the count stays at three.
        assertEquals(3, app.events.size());
    }

    @Test
    public void aPlacementWithoutAdFailsAndDestroyStopsLaterCallbacks() throws Exception {
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.FACEBOOK, "{PLACEMENT_ID: 'fb-none'}");
        assertEquals(Collections.singletonList("failed"), app.events);

        NativeAdHarness destroyed = new NativeAdHarness();
        // Calls load directly rather than the harness load, so nothing posted runs before destroy.
        destroyed.nativeAd.load(new NativeNetworkSupport(AdNetworkType.FACEBOOK, new JSONObject("{PLACEMENT_ID: 'fb-1'}")));
        destroyed.nativeAd.destroy();
        NativeAdHarness.idle();
        assertTrue(destroyed.events.isEmpty());
    }
}
