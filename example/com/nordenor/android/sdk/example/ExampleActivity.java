/*
 * Builds a vertical screen with a 320x50 banner view above three text views, then loads a banner
 * and a native ad into them. The text views are bound as the native ad's title, description and
 * call-to-action. Every callback of both listeners goes through log, which appends to events and
 * writes to Logcat. The native ad is rendered only from its received callback. onDestroy releases
 * both ads before the activity goes away.
 */
package com.nordenor.android.sdk.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.networks.adapters.NativeNetworkSupport;
import com.nordenor.android.sdk.networks.adapters.SmaatoSupport;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdClientView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

/**
 * An app screen with a Smaato banner and a Facebook native ad, served by the stand-in inventory.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private so the launcher in the same package can read the recorded events in the
     * order they happened; only log adds to it.
     */
    final List<String> events = new ArrayList<>();
    private AdClientView bannerView;
    private AdClientNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        bannerView = new AdClientView(this);
        // The banner's configuration holds a single entry, the ad type; singletonMap gives an
        // immutable one-entry map.
        bannerView.setConfiguration(Collections.<ParamsType, Object>singletonMap(ParamsType.AD_TYPE, AdType.BANNER_320X50));
        bannerView.setClientAdListener(new ClientAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView view) {
                log("banner received");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView view, String message) {
                log("banner failed: " + message);
            }

            @Override
            public void onClickedAd(AbstractAdClientView view) {
                log("banner clicked");
            }

            @Override
            public void onClosedAd(AbstractAdClientView view) {
                log("banner closed");
            }

            @Override
            public void onShowedAd(AbstractAdClientView view) {
                log("banner showed");
            }
        });
        screen.addView(bannerView);

        final LinearLayout nativeLayout = new LinearLayout(this);
        nativeLayout.setOrientation(LinearLayout.VERTICAL);
        AdClientNativeAdBinder binder = new AdClientNativeAdBinder();
        // Ids count up from 1, so the title gets 1, the description 2 and the call-to-action 3.
        // They must differ from View.NO_ID, which the binder returns for a type that has no id.
        int id = 1;
        for (AdClientNativeAdBinder.ViewType viewType : new AdClientNativeAdBinder.ViewType[]{AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW,
                AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW}) {
            TextView textView = new TextView(this);
            textView.setId(id++);
            nativeLayout.addView(textView);
            // Runs after setId, so the binder stores the id just assigned to this text view.
            binder.bindView(viewType, textView.getId());
        }
        screen.addView(nativeLayout);
        setContentView(screen);

        nativeAd = new AdClientNativeAd(this);
        nativeAd.setRenderer(new AdClientNativeAdRenderer(binder));
        nativeAd.setClientNativeAdListener(new AbstractNativeAdListener() {
            @Override
            public void onReceivedAd(Context context, AdClientNativeAd ad, boolean fromSupportNetwork) {
                log("native ad received");
                // The ad is rendered into the layout whose ids the binder holds, and only once an
                // ad has arrived; before any load, renderView returns without doing anything.
                ad.renderView(nativeLayout);
            }

            @Override
            public void onFailedToReceiveAd(Context context, AdClientNativeAd ad, String error) {
                log("native ad failed: " + error);
            }

            @Override
            public void onClickedAd(Context context, AdClientNativeAd ad) {
                log("native ad clicked");
            }

            @Override
            public void onShowedAd(Context context, AdClientNativeAd ad) {
                log("native ad showed");
            }
        });

        // The inventory keys "3001" and "example-placement" match the ADSPASE_ID and PLACEMENT_ID
        // values in the network configs below. The entries are put before the loads. The JSON
        // literals use unquoted keys and single quotes, which org.json's lenient parser accepts.
        try {
            AdInventory.put("3001", new JSONObject("{title: 'Smaato banner: 20% off running shoes'}"));
            AdInventory.put("example-placement", new JSONObject("{title: 'Fly to Rome', text: 'Flights from 29 EUR', cta: 'Book now'}"));
            bannerView.load(new SmaatoSupport(AdNetworkType.SMAATO, new JSONObject("{PUBLISHER_ID: '1001', ADSPASE_ID: '3001'}")));
            nativeAd.load(new NativeNetworkSupport(AdNetworkType.FACEBOOK, new JSONObject("{PLACEMENT_ID: 'example-placement'}")));
        } catch (Exception e) {
            // An exception from any step in the block is recorded as an event instead of ending
            // onCreate.
            log("can't load the ads: " + e);
        }
    }

    @Override
    protected void onDestroy() {
        // Both fields are assigned in onCreate before the try block, so neither is null here.
        nativeAd.destroy();
        bannerView.destroy();
        super.onDestroy();
    }

    /**
     * Records the event for the launcher's printout and also writes it to Logcat under the tag
     * "Example".
     */
    private void log(String event) {
        events.add(event);
        Log.i("Example", event);
    }
}
