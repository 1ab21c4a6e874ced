/*
 * Connects the Smaato SDK to the ad client views for banners and full-screen ads. The constructor
 * reads the numeric publisher and adspace ids and an InterstitialType from the network parameters.
 * getProvidedView turns a supported AdType into a configured BannerView, starts an async load and
 * wraps the banner in a ProvidedView. getProvidedInterstitial hands the work to the
 * InterstitialType chosen at construction, which builds an Interstitial or a Video in the same
 * way. All three ad kinds pass through setTargetingParamsToUserSettings, which copies the view's
 * targeting and location into the Smaato UserSettings.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.nordenor.android.sdk.listeners.SmaatoBannerListener;
import com.nordenor.android.sdk.listeners.SmaatoInterstitialListener;
import com.nordenor.android.sdk.listeners.SmaatoVastListener;
import com.nordenor.android.sdk.type.AdNetworkParameter;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ProvidedInterstitial;
import com.nordenor.android.sdk.view.ProvidedView;
import com.smaato.soma.AdDimension;
import com.smaato.soma.BannerView;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmaatoSupport extends AbstractAdNetwork {

    /**
     * Filled inside getProvidedView on each call. put replaces the same five keys, so the map
     * never holds more than five entries.
     */
    private final Map<AdType, AdDimension> smaatoMappings = new HashMap<>();

    private final int publisherId;
    private final int adspaseId;
    private InterstitialType interstitialType;

    public SmaatoSupport(AdNetworkType adNetworkType, JSONObject parameters) throws JSONException {
        super(adNetworkType);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, which also aborts
        // construction.
        publisherId = Integer.parseInt(getAdNetworkParameter(parameters, AdNetworkParameter.PUBLISHER_ID));
        adspaseId = Integer.parseInt(getAdNetworkParameter(parameters, AdNetworkParameter.ADSPASE_ID));
        // The value must match an enum name exactly, INTERSTITIAL or VIDEO. Any other string makes
        // valueOf throw IllegalArgumentException. When the key is missing, INTERSTITIAL is used.
        interstitialType = InterstitialType.valueOf(optAdNetworkParameter(parameters, "SMAATO_INTERSTITIAL_TYPE", InterstitialType.INTERSTITIAL.name()));
    }

    private static String optAdNetworkParameter(JSONObject parameters, String key, String defaultValue) throws JSONException {
        return parameters.optString(key, defaultValue);
    }

    /**
     * Returns the VIEW_BACKGROUND value only when it is an Integer. A missing value or one of
     * another type, whose cast fails and is ignored, gives Color.BLACK.
     */
    private static int getBackgroundColor(Map<ParamsType, Object> adParams) {
        Integer backgroundColor = null;
        try {
            backgroundColor = (Integer) adParams.get(ParamsType.VIEW_BACKGROUND);
        } catch (Exception ignore) {
        }
        return backgroundColor != null ? backgroundColor : Color.BLACK;
    }

    /**
     * The location from the targeting params wins over lastLocation, and latitude and longitude
     * are set only if one of them is non-null. With no targeting params, only lastLocation is
     * applied.
     */
    private static void setTargetingParamsToUserSettings(UserSettings userSettings, TargetingParams targetParams, Location lastLocation) {
        Location targetLocation = lastLocation;
        if (targetParams != null) {
            // An age of zero or below counts as not set.
            if (targetParams.getAge() > 0) {
                userSettings.setAge(targetParams.getAge());
            }
            if (targetParams.getGender() != null) {
                // Every non-null gender other than MALE is sent as FEMALE.
                userSettings.setUserGender(targetParams.getGender() == Gender.MALE ? UserSettings.Gender.MALE : UserSettings.Gender.FEMALE);
            }
            if (targetParams.getCity() != null) {
                userSettings.setCity(targetParams.getCity());
            }
            if (targetParams.getRegion() != null) {
                userSettings.setRegion(targetParams.getRegion());
            }
            // COPPA is written whenever targeting params exist, so false is sent explicitly when
            // isForChildren is false.
            userSettings.setCOPPA(targetParams.isForChildren());
            if (targetParams.getLocation() != null) {
                targetLocation = targetParams.getLocation();
            }
            if (targetLocation != null) {
                userSettings.setLatitude(targetLocation.getLatitude());
                userSettings.setLongitude(targetLocation.getLongitude());
            }
            if (targetParams.getKeywords() != null) {
                // Lists are flattened with commas, so keywords ["sport", "news"] become
                // "sport,news".
                userSettings.setKeywordList(TextUtils.join(",", targetParams.getKeywords()));
            }
            if (targetParams.getSearchQueries() != null) {
                userSettings.setSearchQuery(TextUtils.join(",", targetParams.getSearchQueries()));
            }
        } else {
            if (targetLocation != null) {
                userSettings.setLatitude(targetLocation.getLatitude());
                userSettings.setLongitude(targetLocation.getLongitude());
            }
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, final AdType adType, final AbstractAdClientView adClientView, boolean preload) throws Exception {
        smaatoMappings.put(AdType.BANNER_320X50, AdDimension.DEFAULT);
        smaatoMappings.put(AdType.BANNER_300X250, AdDimension.MEDIUMRECTANGLE);
        // 468x60 has no Smaato preset, so NOT_SET is used and the exact size is set below at the
        // NOT_SET check.
        smaatoMappings.put(AdType.BANNER_468X60, AdDimension.NOT_SET);
        smaatoMappings.put(AdType.BANNER_728X90, AdDimension.LEADERBOARD);
        smaatoMappings.put(AdType.BANNER_120X600, AdDimension.SKYSCRAPER);

        final AdDimension smaatoDimension = smaatoMappings.get(adType);
        // An AdType outside the five mapped banner sizes is logged and gives null instead of an
        // exception.
        if (smaatoDimension == null) {
            AdClientLog.e("AdClientSDK", "Smaato doesn't support specified format.", null);
            return null;
        }

        final BannerView banner = new BannerView(context);
        banner.getAdSettings().setAdDimension(smaatoDimension);
        if (smaatoDimension == AdDimension.NOT_SET) {
            banner.getAdSettings().setBannerHeight(adType.getHeight());
            banner.getAdSettings().setBannerWidth(adType.getWidth());
        }
        // The layout uses the AdType's own width and height and centres the banner in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adType.getWidth(), adType.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        banner.setLayoutParams(params);
        banner.getAdSettings().setPublisherId(publisherId);
        banner.getAdSettings().setAdspaceId(adspaseId);
        banner.getAdSettings().setAdType(com.smaato.soma.AdType.ALL);
        banner.setBackgroundColor(getBackgroundColor(adClientView.getParamParser().getParams()));
        // Auto reload is off, so the banner loads only when asyncLoadNewBanner is called.
        banner.setAutoReloadEnabled(false);

        Location lastLocation = null;
        // The location watcher is optional, and without it only the targeting params can supply a
        // location.
        if (adClientView.getLocationWatcher() != null) {
            lastLocation = adClientView.getLocationWatcher().getLocation();
        }
        setTargetingParamsToUserSettings(banner.getUserSettings(), adClientView.getParamParser().getTargetingParams(), lastLocation);

        SmaatoBannerListener smaatoBannerListener = new SmaatoBannerListener(adClientView);
        // One listener object takes both the ad events and the banner state events, and reports
        // them to adClientView.
        banner.addAdListener(smaatoBannerListener);
        banner.setBannerStateListener(smaatoBannerListener);
        // The load starts before the wrapper is returned, and its result arrives only through the
        // listener.
        banner.asyncLoadNewBanner();

        return new ProvidedView(banner) {

            @Override
            public void destroy() {
                if (banner != null) {
                    banner.destroy();
                }
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView baseView) throws Exception {
        // The interstitial or video choice is fixed when the object is constructed and cannot
        // change per call.
        return interstitialType.start(context, baseView, publisherId, adspaseId);
    }

    /**
     * Each constant sets the ids, applies targeting, attaches its listener and starts an async
     * load. It returns a wrapper whose showAd displays the loaded ad.
     */
    @SuppressWarnings("ConstantConditions")
    public enum InterstitialType {
        INTERSTITIAL {
            @Override
            public ProvidedInterstitial start(Context context, final AbstractAdClientView adClientView, int publisherId, int adspaseId) throws Exception {
                final Interstitial interstitial = new Interstitial(context);
                final SmaatoInterstitialListener listener = new SmaatoInterstitialListener(adClientView);
                // The listener is attached before asyncLoadNewBanner, so the load result is not
                // missed.
                interstitial.setInterstitialAdListener(listener);
                interstitial.getAdSettings().setPublisherId(publisherId);
                interstitial.getAdSettings().setAdspaceId(adspaseId);
                Location lastLocation = null;
                if (adClientView.getLocationWatcher() != null) {
                    lastLocation = adClientView.getLocationWatcher().getLocation();
                }
                setTargetingParamsToUserSettings(interstitial.getUserSettings(), adClientView.getParamParser().getTargetingParams(), lastLocation);
                interstitial.asyncLoadNewBanner();
                return new ProvidedInterstitial(interstitial) {

                    @Override
                    public void showAd() {
                        if (interstitial != null) {
                            interstitial.show();
                        } else {
                            listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                        }
                    }
                };
            }
        },
        /**
         * Uses the Smaato Video class with a VAST listener in place of the interstitial listener.
         */
        VIDEO {
            @Override
            public ProvidedInterstitial start(Context context, final AbstractAdClientView adClientView, int publisherId, int adspaseId) throws Exception {
                final Video video = new Video(context);
                video.getAdSettings().setPublisherId(publisherId);
                video.getAdSettings().setAdspaceId(adspaseId);
                Location lastLocation = null;
                if (adClientView.getLocationWatcher() != null) {
                    lastLocation = adClientView.getLocationWatcher().getLocation();
                }
                setTargetingParamsToUserSettings(video.getUserSettings(), adClientView.getParamParser().getTargetingParams(), lastLocation);
                final SmaatoVastListener vastAdListener = new SmaatoVastListener(adClientView);
                // As with the interstitial, the listener is set before the load starts.
                video.setVastAdListener(vastAdListener);
                video.asyncLoadNewBanner();
                return new ProvidedInterstitial(video) {

                    @Override
                    public void showAd() {
                        if (video != null) {
                            video.show();
                        } else {
                            vastAdListener.onFailedToReceiveAd(adClientView, "Error displaying video ad");
                        }
                    }
                };
            }
        };

        /**
         * Both constants implement this method and get the ids passed in from the enclosing
         * SmaatoSupport.
         */
        public abstract ProvidedInterstitial start(Context context, AbstractAdClientView adClientView, int publisherId, int adspaseId) throws Exception;
    }
}
