/*
 * Runs each network's native-ad adapter under Robolectric against AdInventory, a static store that
 * holds the JSON ad for each placement key and records the requests, postbacks, impressions and
 * clicks the SDK classes report. A test puts an ad under the key that the network reads from its
 * parameters, loads it through a NativeAdHarness, renders it, and then checks two things. The
 * first is the harness's ordered list of listener events, such as "received", "showed" and
 * "failed". The second is the events AdInventory recorded. Each ad arrives through a posted
 * runnable, so every assertion depends on AdInventory being emptied before each test.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdRequest;
import com.mobvista.msdk.nativex.view.MVMediaView;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.NativeAdHarness;
import com.nordenor.android.sdk.networks.adapters.NativeNetworkSupport;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.TargetingParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class NativeAdaptersTest {

    @Before
    public void setUp() {
        // AdInventory is static, so without this an ad put by one test would stay in place for the
        // next. For example, the ad left under "42" by the myTarget test would turn an expected
        // "failed" into a "received".
        AdInventory.clear();
    }

    @Test
    public void eachNetworkLoadsRendersShowsOnceAndClicks() throws Exception {
        // Each call passes the network type, the JSON parameters the adapter parses, and the value
        // used as the inventory key. For AdMob the key is AD_UNIT_ID 'admob-unit', not
        // APPLICATION_ID.
        NativeAdHarness.assertEndToEnd(AdNetworkType.AD_MOB, "{APPLICATION_ID: 'app', AD_UNIT_ID: 'admob-unit'}", "admob-unit");
        NativeAdHarness.assertEndToEnd(AdNetworkType.APPLOVIN, "{SDK_KEY: 'applovin-key'}", "applovin-key");
        NativeAdHarness.assertEndToEnd(AdNetworkType.APPNEXT, "{PLACEMENT_ID: 'appnext-placement'}", "appnext-placement");
        NativeAdHarness.assertEndToEnd(AdNetworkType.AVOCARROT, "{PLACEMENT_ID: 'avocarrot-placement'}", "avocarrot-placement");
        NativeAdHarness.assertEndToEnd(AdNetworkType.FLURRY, "{API_KEY: 'key', AD_SPACE_NAME: 'flurry-space'}", "flurry-space");
        NativeAdHarness.assertEndToEnd(AdNetworkType.IN_LOCO_MEDIA, "{APPLICATION_ID: 'app', AD_UNIT_ID: 'inloco-unit'}", "inloco-unit");
        NativeAdHarness.assertEndToEnd(AdNetworkType.MO_PUB, "{AD_UNIT_ID: 'mopub-unit'}", "mopub-unit");
        // The slot id is the string '42', and the same string is the AdInventory key the ad is
        // looked up under.
        NativeAdHarness.assertEndToEnd(AdNetworkType.MY_TARGET, "{SLOT_ID: '42'}", "42");
        NativeAdHarness.assertEndToEnd(AdNetworkType.PUBNATIVE_SDK, "{APP_TOKEN: 'token', PLACEMENT_NAME: 'pubnative-placement'}", "pubnative-placement");
        NativeAdHarness.assertEndToEnd(AdNetworkType.START_APP, "{APPLICATION_ID: 'startapp-app'}", "startapp-app");
        NativeAdHarness.assertEndToEnd(AdNetworkType.YANDEX, "{API_KEY: 'key', BLOCK_ID: 'yandex-block'}", "yandex-block");
    }

    @Test
    public void appLovinSendsItsImpressionPostbackOnceAndVideoPostbacksWithThePlayedTime() throws Exception {
        String video = "http://localhost/ad.mp4";
        // MediaInfo(3000, 0) gives this URL a 3000 ms duration with no preparation delay, so the
        // video can finish in fake looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AdInventory.put("applovin-key", new JSONObject("{title: 'Play', video: '" + video + "', impressionUrl: 'https://al/imp',"
                + " videoStartUrl: 'https://al/start', videoEndUrl: 'https://al/end'}"));
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.APPLOVIN, "{SDK_KEY: 'applovin-key'}");

        // The same layout is rendered twice. The expected events below list the impression
        // postback and "showed" only once.
        app.nativeAd.renderView(app.layout);
        app.nativeAd.renderView(app.layout);
        // Four seconds of main-looper time carry playback past the 3000 ms end, so the end
        // postback fires. Its URL carries time=3000 and muted=false, appended by
        // getVideoEndTrackingUrl.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("postback https://al/imp", "postback https://al/start", "postback https://al/end?time=3000&muted=false"),
                AdInventory.getEvents());
        assertEquals(Arrays.asList("received", "showed"), app.events);
    }

    @Test
    public void targetingReachesAdMobsRequest() throws Exception {
        TargetingParams targeting = new TargetingParams();
        targeting.setAge(30);
        targeting.setGender(Gender.MALE);
        targeting.setKeywords("cars");
        Location location = new Location("gps");
        location.setLatitude(10);
        targeting.setLocation(location);
        NativeAdHarness app = new NativeAdHarness();
        // The targeting is set in the configuration before load, so it is in place when the
        // adapter builds its request.
        app.nativeAd.setConfiguration(Collections.<ParamsType, Object>singletonMap(ParamsType.TARGETING_PARAMS, targeting));
        app.load(AdNetworkType.AD_MOB, "{APPLICATION_ID: 'app', AD_UNIT_ID: 'admob-unit'}");

        // The request object recorded for 'admob-unit' during load is read back and cast to
        // AdMob's own AdRequest type.
        AdRequest request = (AdRequest) AdInventory.getRequest("admob-unit");
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(request.getBirthday());
        // Only the year is checked. A run in year Y expects a birthday year of Y − 30 from age 30.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, birthday.get(Calendar.YEAR));
        assertEquals(AdRequest.GENDER_MALE, request.getGender());
        assertEquals(10, request.getLocation().getLatitude(), 0);
        assertEquals(Collections.singleton("cars"), request.getKeywords());
        // No ad was put under 'admob-unit', so the load ends in "failed". The test only inspects
        // the request that was sent.
        assertEquals(Collections.singletonList("failed"), app.events);
    }

    @Test
    public void flurryTurnsAnNOfMRatingIntoFiveStarsAndTakesAnAdWithoutItsOptionalAssets() throws Exception {
        // The rating is the string '9/10'. Icon, image, text and cta are all absent.
        AdInventory.put("flurry-space", new JSONObject("{title: 'T', rating: '9/10'}"));
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.FLURRY, "{API_KEY: 'key', AD_SPACE_NAME: 'flurry-space'}");
        app.render();
        // 9 out of 10 scaled to five stars is 9 / 10 × 5 = 4.5, checked within 0.01.
        assertEquals(4.5f, ((RatingBar) app.view(ViewType.RATING_VIEW)).getRating(), 0.01f);
        assertEquals(Arrays.asList("received", "showed"), app.events);
    }

    @Test
    public void mobVistaInitialisesItsSdkOnTheFirstLoadAndGivesEachRenderedLayoutItsVideoView() throws Exception {
        String parameters = "{APPLICATION_ID: 'app', API_KEY: 'key', AD_UNIT_ID: 'mobvista-unit'}";
        // A full load, render, show and click with the MobVista parameters runs first. The harness
        // below then loads a second time with the same parameters.
        NativeAdHarness.assertEndToEnd(AdNetworkType.MOBVISTA, parameters, "mobvista-unit");

        AdInventory.put("mobvista-unit", new JSONObject("{title: 'T', video: 'http://localhost/ad.mp4'}"));
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.MOBVISTA, parameters);
        app.render();
        // A second harness's layout is rendered by the same loaded ad. Its media view must also
        // wrap an MVMediaView, so each rendered layout gets a video view of its own.
        NativeAdHarness recycled = new NativeAdHarness();
        app.nativeAd.renderView(recycled.layout);
        assertTrue(((AdClientMediaView) recycled.view(ViewType.MEDIA_VIEW)).getThirdPartyMediaView() instanceof MVMediaView);
    }

    @Test
    public void yandexRefusesALayoutWithoutOneOfItsRequiredViews() throws Exception {
        AdInventory.put("yandex-block", new JSONObject("{title: 'Snow'}"));
        // Every view type except WARNING_TEXT_VIEW, so the layout lacks exactly one view.
        List<ViewType> types = new ArrayList<>(Arrays.asList(ViewType.values()));
        types.remove(ViewType.WARNING_TEXT_VIEW);
        NativeAdHarness app = new NativeAdHarness(types.toArray(new ViewType[0]));
        app.load(AdNetworkType.YANDEX, "{API_KEY: 'key', BLOCK_ID: 'yandex-block'}");
        app.render();
        // The title stays empty and no "showed" follows "received". With no postback, impression
        // or click recorded, the ad was loaded but never bound to the layout.
        assertEquals("", app.text(ViewType.TITLE_TEXT_VIEW));
        assertEquals(Collections.singletonList("received"), app.events);
        assertEquals(Collections.emptyList(), AdInventory.getEvents());
    }

    @Test
    public void myTargetTakesTheSubtitleFromTheCategoryOfAStoreAdAndTheDomainOfAWebAd() throws Exception {
        // The same ad is stored once per navigation type. Each put replaces the ad under "42"
        // before a fresh harness loads it.
        for (String navigation : new String[]{"store", "web"}) {
            AdInventory.put("42", new JSONObject("{title: 'T', icon: '', image: '', category: 'Games', domain: 'example.com', navigation: '"
                    + navigation + "'}"));
            NativeAdHarness app = new NativeAdHarness();
            app.load(AdNetworkType.MY_TARGET, "{SLOT_ID: '42'}");
            app.render();
            // A "store" ad must show its category 'Games', and a "web" ad its domain.
            assertEquals(navigation.equals("store") ? "Games" : "example.com", app.text(ViewType.SUBTITLE_TEXT_VIEW));
        }
    }

    @Test
    public void moPubsPrivacyIconOpensItsClickThroughUrl() throws Exception {
        AdInventory.put("mopub-unit", new JSONObject("{title: 'T', privacyUrl: 'https://example.com/privacy'}"));
        NativeAdHarness app = new NativeAdHarness();
        app.load(AdNetworkType.MO_PUB, "{AD_UNIT_ID: 'mopub-unit'}");
        app.render();
        // The click on the privacy icon must start an activity from the harness's activity whose
        // data is the ad's privacyUrl.
        app.view(ViewType.PRIVACY_ICON_IMAGE_VIEW).performClick();
        assertEquals(Uri.parse("https://example.com/privacy"), shadowOf(app.activity).getNextStartedActivity().getData());
    }

    @Test
    public void aNetworkThatNeedsAnActivityRefusesAnotherContext() throws Exception {
        NativeAdHarness app = new NativeAdHarness();
        // The ad is built with the Application rather than an activity. The harness serves only as
        // the listener whose events are checked.
        AdClientNativeAd nativeAd = new AdClientNativeAd(RuntimeEnvironment.getApplication());
        nativeAd.setClientNativeAdListener(app);
        nativeAd.load(new NativeNetworkSupport(AdNetworkType.AVOCARROT, new JSONObject("{PLACEMENT_ID: 'avocarrot-placement'}")));
        assertEquals(Collections.singletonList("failed"), app.events);
    }
}
