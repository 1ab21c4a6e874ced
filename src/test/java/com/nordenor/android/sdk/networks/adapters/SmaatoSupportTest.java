/*
 * The test class is the ad view's ClientAdListener and logs one name per callback. Stub inventory
 * holds an ad only for adspace 2001. The banner test first loads with an empty configuration and
 * expects a failure. It then fills the map and expects a BannerView whose publisher, adspace,
 * size, background and targeting match the inputs; an adspace without an entry fails. The
 * interstitial test runs both interstitial types through load, show and dismiss.
 */
package com.nordenor.android.sdk.networks.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdClientView;
import com.nordenor.android.sdk.view.ProvidedInterstitial;
import com.smaato.soma.AdDimension;
import com.smaato.soma.BannerView;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.video.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class SmaatoSupportTest implements ClientAdListener {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdClientView view = new AdClientView(activity);

    @Before
    public void setUp() throws Exception {
        AdInventory.clear();
        // Only adspace 2001 has an ad, so 2999 below has nothing to serve.
        AdInventory.put("2001", new JSONObject("{title: 'Sale'}"));
        view.setClientAdListener(this);
    }

    /**
     * The JSON keys are the names of AdNetworkParameter values, ADSPASE_ID spelling included.
     */
    private static SmaatoSupport smaato(String adspace, String interstitialType) throws Exception {
        return new SmaatoSupport(AdNetworkType.SMAATO, new JSONObject("{PUBLISHER_ID: '1001', ADSPASE_ID: '" + adspace
                + "', SMAATO_INTERSTITIAL_TYPE: '" + interstitialType + "'}"));
    }

    @Test
    public void bannerLoadsIntoTheViewWithItsSettingsAndReportsItsEvents() throws Exception {
        TargetingParams targeting = new TargetingParams();
        targeting.setAge(30);
        targeting.setGender(Gender.FEMALE);
        targeting.setKeywords("shoes", "sale");
        Location location = new Location("gps");
        location.setLatitude(52.5);
        targeting.setLocation(location);
        Map<ParamsType, Object> configuration = new HashMap<>();
        // The same map is filled after this call, and the second load succeeds, so the test relies
        // on the view reading this map when it loads.
        view.setConfiguration(configuration);
        view.load(smaato("2001", "INTERSTITIAL"));
        // With no ad type set, the load fails at once, before the looper runs.
        assertEquals(Arrays.asList("failed"), events);

        configuration.put(ParamsType.AD_TYPE, AdType.BANNER_300X250);
        configuration.put(ParamsType.TARGETING_PARAMS, targeting);
        configuration.put(ParamsType.VIEW_BACKGROUND, Color.WHITE);
        view.load(smaato("2001", "INTERSTITIAL"));
        shadowOf(Looper.getMainLooper()).idle();

        // The loaded banner is the ad view's first child.
        BannerView banner = (BannerView) view.getChildAt(0);
        assertEquals(1001, banner.getAdSettings().getPublisherId());
        assertEquals(2001, banner.getAdSettings().getAdspaceId());
        // BANNER_300X250 maps to MEDIUMRECTANGLE, and the string ids '1001' and '2001' come out as
        // numbers.
        assertEquals(AdDimension.MEDIUMRECTANGLE, banner.getAdSettings().getAdDimension());
        assertEquals(Color.WHITE, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(30, banner.getUserSettings().getAge());
        assertEquals(UserSettings.Gender.FEMALE, banner.getUserSettings().getUserGender());
        // The two keywords are joined with a comma and no space.
        assertEquals("shoes,sale", banner.getUserSettings().getKeywordList());
        assertEquals(52.5, banner.getUserSettings().getLatitude(), 0);
        // The click reaches the listener as "clicked", after "received".
        banner.performClick();
        assertEquals(Arrays.asList("failed", "received", "clicked"), events);

        view.load(smaato("2999", "INTERSTITIAL"));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is added after the earlier events, which stay in the list.
        assertEquals(Arrays.asList("failed", "received", "clicked", "failed"), events);
    }

    @Test(expected = JSONException.class)
    public void refusesParametersWithoutPublisherId() throws Exception {
        new SmaatoSupport(AdNetworkType.SMAATO, new JSONObject("{ADSPASE_ID: '2001'}"));
    }

    @Test
    public void interstitialAndVideoAreReceivedShownAndClosed() throws Exception {
        for (String type : new String[]{"INTERSTITIAL", "VIDEO"}) {
            events.clear();
            // Both logs are cleared each round, so each check sees only this type's events.
            AdInventory.getEvents().clear();
            ProvidedInterstitial interstitial = smaato("2001", type).loadInterstitial(activity, view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("received"), events);
            // Only the VIDEO type loads a Video object as the ad.
            assertEquals(type.equals("VIDEO"), interstitial.getAd() instanceof Video);

            interstitial.showAd();
            // Showing records one impression, under the adspace id.
            assertEquals(Arrays.asList("impression 2001"), AdInventory.getEvents());
            // Dismissing the shown dialog and running the looper gives the closed callback.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("received", "showed", "closed"), events);
        }
    }

    @Override
    public void onReceivedAd(AbstractAdClientView view) {
        events.add("received");
    }

    @Override
    public void onFailedToReceiveAd(AbstractAdClientView view, String message) {
        events.add("failed");
    }

    @Override
    public void onClickedAd(AbstractAdClientView view) {
        events.add("clicked");
    }

    @Override
    public void onClosedAd(AbstractAdClientView view) {
        events.add("closed");
    }

    @Override
    public void onShowedAd(AbstractAdClientView view) {
        events.add("showed");
    }
}
