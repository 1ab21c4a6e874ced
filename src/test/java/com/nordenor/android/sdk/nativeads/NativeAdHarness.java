/*
 * Stands in for an app's native ad in tests. Each bound type gets a widget of a fitting class with
 * id ordinal + 1, which is how view finds it again. load and render idle the main looper, so
 * posted callbacks have run before a test asserts. The listener methods append one event name
 * each, and assertEndToEnd chains load, render and click for any network type.
 */
package com.nordenor.android.sdk.nativeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.networks.adapters.NativeNetworkSupport;
import com.nordenor.android.sdk.type.AdNetworkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubs.AdInventory;

/**
 * An app's native ad, as the SDK is joined: an Activity, a layout built in code with a view for each bound
 * type, a binder, a renderer, and a listener that logs its events.
 */
public class NativeAdHarness extends AbstractNativeAdListener {

    /**
     * Declared first because the fields below are built with this activity.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout layout = new FrameLayout(activity);
    public final AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
    public final List<String> events = new ArrayList<>();

    public NativeAdHarness(ViewType... boundTypes) {
        AdClientNativeAdBinder binder = new AdClientNativeAdBinder();
        // With no types given, every view type is bound.
        for (ViewType type : boundTypes.length > 0 ? boundTypes : ViewType.values()) {
            // Order of checks matters: MEDIA_VIEW and RATING_VIEW are picked before the name test,
            // which sends ICON_IMAGE_VIEW, MAIN_IMAGE_VIEW and PRIVACY_ICON_IMAGE_VIEW to
            // ImageView. The call to action gets a Button, and the rest get TextView.
            View view = type == ViewType.MEDIA_VIEW ? new AdClientMediaView(activity)
                    : type == ViewType.RATING_VIEW ? new RatingBar(activity)
                    : type.name().contains("IMAGE") ? new ImageView(activity)
                    : type == ViewType.CALL_TO_ACTION_VIEW ? new Button(activity) : new TextView(activity);
            // For example TITLE_TEXT_VIEW, ordinal 0, gets id 1, the same id that view(ViewType)
            // looks up.
            view.setId(type.ordinal() + 1);
            layout.addView(view);
            binder.bindView(type, view.getId());
        }
        nativeAd.setRenderer(new AdClientNativeAdRenderer(binder));
        // The harness itself is the listener, so the events list records every callback.
        nativeAd.setClientNativeAdListener(this);
    }

    /**
     * Runs a network's native ad as an app does: loaded from an inventory entry for the unit, rendered, shown
     * once, and clicked on a bound view.
     */
    public static void assertEndToEnd(AdNetworkType type, String parameters, String unitId) throws Exception {
        // The title is the network type's name, so the title check shows this network's ad was
        // rendered.
        AdInventory.put(unitId, new JSONObject("{title: '" + type + "', text: 'Body', cta: 'Go', icon: '', image: '', privacyIcon: '',"
                + " clickUrl: 'https://example.com/landing'}"));
        NativeAdHarness app = new NativeAdHarness();
        app.load(type, parameters);
        app.render();
        assertEquals(type.name(), app.text(ViewType.TITLE_TEXT_VIEW));
        app.view(ViewType.TITLE_TEXT_VIEW).performClick();
        // Click callbacks may be posted, so the looper runs before the events are compared.
        idle();
        // The type name is the failure message, so a failing run names its network.
        assertEquals(type.name(), Arrays.asList("received", "showed", "clicked"), app.events);
    }

    public static void idle() {
        // Runs every task queued on the main looper under Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void load(AdNetworkType type, String parameters) throws Exception {
        nativeAd.load(new NativeNetworkSupport(type, new JSONObject(parameters)));
        idle();
    }

    public void render() {
        nativeAd.renderView(layout);
        idle();
    }

    public View view(ViewType type) {
        return layout.findViewById(type.ordinal() + 1);
    }

    public String text(ViewType type) {
        // The cast fails for types whose view is not a TextView, such as the image views.
        return ((TextView) view(type)).getText().toString();
    }

    @Override
    public void onReceivedAd(Context context, AdClientNativeAd ad, boolean fromSupportNetwork) {
        events.add("received");
    }

    @Override
    public void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String error) {
        events.add("failed");
    }

    @Override
    public void onClickedAd(Context context, AdClientNativeAd ad) {
        events.add("clicked");
    }

    @Override
    public void onShowedAd(Context context, AdClientNativeAd ad) {
        events.add("showed");
    }
}
