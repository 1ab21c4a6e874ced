/*
 * Stand-in helper shared by the ad networks' stand-ins: what the networks' servers would answer, keyed by the
 * unit id an adapter asks for (placement, ad unit, slot, block, ad space), and a log of the impressions, clicks
 * and postbacks the stand-ins received, with the last request each unit was asked with. It holds no ad until
 * an app or a test puts one.
 */
package stubs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdInventory {

    private static final Map<String, JSONObject> ads = new HashMap<>();
    private static final List<String> events = new ArrayList<>();
    private static final Map<String, Object> requests = new HashMap<>();

    private AdInventory() {
    }

    /** Puts the ad a network's server answers for the unit: plain fields (title, text, cta, icon, image, ...). */
    public static void put(String unitId, JSONObject ad) {
        ads.put(unitId, ad);
    }

    /** @return the ad for the unit, or null: no fill */
    public static JSONObject get(String unitId) {
        return ads.get(unitId);
    }

    public static void clear() {
        ads.clear();
        events.clear();
        requests.clear();
    }

    /** Keeps the request (with its targeting) that a network's server was asked with for the unit. */
    public static void received(String unitId, Object request) {
        requests.put(unitId, request);
    }

    public static Object getRequest(String unitId) {
        return requests.get(unitId);
    }

    /** Logs an event, as "impression unitId", "click unitId" or "postback url". */
    public static void record(String event, String id) {
        events.add(event + " " + id);
    }

    public static List<String> getEvents() {
        return events;
    }

    /** Delivers a network's callback on the main looper, as the networks do. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Opens a URL as a network's click handler does: in the browser. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The view and the views within it: a tap on any of them reaches a network that tracks the view. */
    public static List<View> withDescendants(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(withDescendants(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    public static void setOnClickListener(List<View> views, View.OnClickListener listener) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }
}
