/*
 * Connects the Yandex native ad SDK to this SDK's native ad adapter base class. The load method
 * optionally activates YandexMetrica, requests an ad for blockId with targeting taken from
 * TargetingParams or the location watcher, and on success copies the ad's images and texts into
 * the base asset store before keeping the Yandex ad in yandexNativeAd and reporting success.
 * Later, prepareView reads that stored ad, wraps the publisher's layout in a Yandex content or
 * app-install ad view, maps the bound views onto it and binds. So a successful load must come
 * before prepareView for anything to be bound, and destroy drops the stored ad. Clicks are
 * reported only when the user leaves the app through the ad.
 */
package com.nordenor.android.sdk.networks.adapters.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.AdClientMediaView;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;

/**
 * @hide
 */
public class YandexNativeAdAdapter extends AbstractNativeAdAdapter {
	
	/**
	 * Used only in load, where YandexMetrica is activated with it when it is non-empty.
	 */
	private String apiKey;
	private String blockId;
	
	/**
	 * Set by either load success callback, read by prepareView and isContentAd, and cleared in
	 * destroy. While it is null, prepareView binds nothing.
	 */
	private NativeGenericAd yandexNativeAd;
	
	public YandexNativeAdAdapter(@NonNull Context context, AdClientNativeAd adClientNativeAd, String apiKey, String blockId) throws Exception {
		super(AdNetworkType.YANDEX, context, adClientNativeAd);
		this.apiKey = apiKey;
		this.blockId = blockId; 
	}
	
	/**
	 * Also false when no ad is stored, but prepareView only calls it after a null check, so false
	 * there means an app-install ad.
	 */
	private boolean isContentAd(){
		return yandexNativeAd instanceof NativeContentAd;
	}
	
	@Override
	protected void load(@NonNull final Context context) throws Exception {
		
		// A null or empty key skips the activation, and loading still goes ahead.
		if(!TextUtils.isEmpty(apiKey)){
			YandexMetrica.activate(context.getApplicationContext(), apiKey);
		}
			
		// Asks the loader for images in all three named sizes, "small", "medium" and "large", for
		// the given block.
		NativeAdLoaderConfiguration loaderConfig = new NativeAdLoaderConfiguration.Builder(blockId, true)
		        .setImageSizes(new String[]{"small", "medium", "large"})
		        .build();
		NativeAdLoader nativeAdLoader = new NativeAdLoader(context.getApplicationContext(), loaderConfig);
		nativeAdLoader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {
			
			@Override
			public void onAppInstallAdLoaded(@NonNull final NativeAppInstallAd nativeAppInstallAd) {
				// Every SDK callback body in this file goes through executeIfNativeAdAlive rather
				// than running directly.
				executeIfNativeAdAlive(new Runnable() {
					@Override
					public void run() {
						NativeAdAssets nativeAdAssets = nativeAppInstallAd.getAdAssets();
						
						// The favicon is a fallback for the icon. If both are null, no ICON_IMAGE
						// asset is added at all.
						NativeAdImage iconImage = nativeAdAssets.getIcon();
						if(iconImage != null){
							addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(iconImage.getBitmap(), iconImage.getWidth(), iconImage.getHeight()));
						}
						else{
							NativeAdImage faviconImage = nativeAdAssets.getFavicon();
							if(faviconImage != null){
								addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(faviconImage.getBitmap(), faviconImage.getWidth(), faviconImage.getHeight()));
							}
						}
						
						NativeAdImage mainImage = nativeAdAssets.getImage();
						if(mainImage != null){
							addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(mainImage.getBitmap(), mainImage.getWidth(), mainImage.getHeight()));
						}
						
						// The six texts are added unconditionally, whatever the SDK returns for
						// each.
						addTextAsset(AssetType.TITLE_TEXT, nativeAdAssets.getTitle());
						addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAdAssets.getBody());
						addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAdAssets.getCallToAction());
						addTextAsset(AssetType.SPONSORED_TEXT, nativeAdAssets.getSponsored());
						addTextAsset(AssetType.AGE_TEXT, nativeAdAssets.getAge());
						addTextAsset(AssetType.WARNING_TEXT, nativeAdAssets.getWarning());
						
						// Stored after the assets and before onReceivedAd, so anything that reacts
						// to success and calls prepareView finds the ad ready to bind.
						yandexNativeAd = nativeAppInstallAd;
						
						AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAppInstallAdLoaded");
						
						abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
					}
				});
			}
			
			@Override
			public void onContentAdLoaded(@NonNull final NativeContentAd nativeContentAd) {
				// Same asset mapping as the app-install path. Only the stored ad's type differs,
				// and isContentAd later uses it to choose the wrapper view.
				executeIfNativeAdAlive(new Runnable() {
					@Override
					public void run() {
						NativeAdAssets nativeAdAssets = nativeContentAd.getAdAssets();
						
						NativeAdImage iconImage = nativeAdAssets.getIcon();
						if(iconImage != null){
							addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(iconImage.getBitmap(), iconImage.getWidth(), iconImage.getHeight()));
						}
						else{
							NativeAdImage faviconImage = nativeAdAssets.getFavicon();
							if(faviconImage != null){
								addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(faviconImage.getBitmap(), faviconImage.getWidth(), faviconImage.getHeight()));
							}
						}
						
						NativeAdImage mainImage = nativeAdAssets.getImage();
						if(mainImage != null){
							addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(mainImage.getBitmap(), mainImage.getWidth(), mainImage.getHeight()));
						}
						
						addTextAsset(AssetType.TITLE_TEXT, nativeAdAssets.getTitle());
						addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAdAssets.getBody());
						addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAdAssets.getCallToAction());
						addTextAsset(AssetType.SPONSORED_TEXT, nativeAdAssets.getSponsored());
						addTextAsset(AssetType.AGE_TEXT, nativeAdAssets.getAge());
						addTextAsset(AssetType.WARNING_TEXT, nativeAdAssets.getWarning());
						
						yandexNativeAd = nativeContentAd;
						
						AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onContentAdLoaded");
						
						abstractNativeAdListener.onReceivedAd(context, getNativeAd(), true);
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
				executeIfNativeAdAlive(new Runnable() {
					@Override
					public void run() {
						AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdFailedToLoad: " + adRequestError.getDescription());
						// The message says "Error code", but it carries the SDK's error
						// description text.
						abstractNativeAdListener.onFailedToReceiveAd(context, getNativeAd(), "Error code: " + adRequestError.getDescription());
					}
				});
			}
		});
		// Location precedence: an explicit location in the targeting params wins, otherwise the
		// location watcher's current fix is used. The watcher is also used when there are no
		// targeting params at all.
		AdRequest.Builder builder = new AdRequest.Builder();
		TargetingParams targetingParams = getNativeAd().getParamParser().getTargetingParams();
		if(targetingParams != null){
			if(targetingParams.getLocation() != null){
				builder.withLocation(targetingParams.getLocation());
			}
			else if (getNativeAd().getLocationWatcher() != null && getNativeAd().getLocationWatcher().getLocation() != null){
				builder.withLocation(getNativeAd().getLocationWatcher().getLocation());
			}
			if(targetingParams.getSearchQueries() != null){
				// Search queries become one comma-joined string, for example ["cars", "bikes"]
				// gives "cars,bikes".
				builder.withContextQuery(TextUtils.join(",", targetingParams.getSearchQueries()));
			}
			if(targetingParams.getKeywords() != null){
				// Keywords are copied into a new ArrayList to become the context tags.
				builder.withContextTags(new ArrayList<>(targetingParams.getKeywords()));
			}
		}
		else if (getNativeAd().getLocationWatcher() != null && getNativeAd().getLocationWatcher().getLocation() != null){
			builder.withLocation(getNativeAd().getLocationWatcher().getLocation());
		}
		// The request is asynchronous, and its outcome arrives through the listener set above.
		nativeAdLoader.loadAd(builder.build());
		
	}
	
	@Override
	protected synchronized void prepareView(@NonNull final View view){
    	// Runs before insertAdNetworkAdView below, so a repeated prepareView on the same view
    	// starts from the layout without an earlier wrapper.
    	AdClientNativeAdRenderer.removeAdNetworkAdView(view, true);
        final AdClientMediaView adClientMediaView;

        // Only an AdClientMediaView is used. Its playback is stopped, and its ImageView can stand
        // in when no main image view is bound.
        View mediaView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if(mediaView != null && mediaView instanceof AdClientMediaView){
        	adClientMediaView = (AdClientMediaView)mediaView;
        	if(adClientMediaView.isPlaybackActive()){
        		adClientMediaView.stopPlayback();
        	}
        }
        else{
        	adClientMediaView = null;
        }
    	
    	// If no ad has loaded, or destroy ran, no listener or binding is set up and only the
    	// privacy flag below is applied.
    	if(yandexNativeAd != null){
    		
    		// Of the three events, only onAdLeftApplication reports a click. Opened and closed are
    		// logged only.
    		yandexNativeAd.setAdEventListener(new NativeAdEventListener() {
				
				@Override
				public void onAdOpened() {
					AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdOpened");
				}
				
				@Override
				public void onAdLeftApplication() {
					executeIfNativeAdAlive(new Runnable() {
						@Override
						public void run() {
							AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdLeftApplication");
							// Uses the context of the view passed to prepareView, captured by the
							// anonymous listener.
							abstractNativeAdListener.onClickedAd(view.getContext(), getNativeAd());
						}
					});
				}
				
				@Override
				public void onAdClosed() {
					AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdClosed");
				}
			});
    		
	    	// Both branches map the same views. They differ only in the wrapper view class and the
	    	// bind method called.
	    	if(isContentAd()){
	    		NativeContentAdView adView = new NativeContentAdView(view.getContext().getApplicationContext());
	        	AdClientNativeAdRenderer.insertAdNetworkAdView(view, adView, true);
	        	// Each getViewByType result is cast directly, so a bound view of the wrong class
	        	// throws ClassCastException here.
	        	adView.setIconView((ImageView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW));
	        	// The main image view is preferred, then the media view's ImageView. With neither,
	        	// no image view is set on the wrapper.
	        	if(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW) != null){
	        		adView.setImageView((ImageView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW));
	        	}
	        	else if(adClientMediaView != null && adClientMediaView.getImageView() != null){
	        		adView.setImageView(adClientMediaView.getImageView());
	        	}
	        	adView.setTitleView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW));
	        	adView.setBodyView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW));
	        	View callToActionView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW);
	        	// instanceof is false for null as well as for non-Button views, so in both cases
	        	// the call-to-action is left unset instead of failing the cast.
	        	if(callToActionView instanceof Button){
	        		adView.setCallToActionView((Button)callToActionView);
	        	}
	        	adView.setAgeView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW));
	        	adView.setSponsoredView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW));
	        	adView.setWarningView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW));
	        	// A bind failure is only logged and is not reported to the listener. prepareView
	        	// still finishes and sets the privacy flag.
	        	try {
	        		((NativeContentAd)yandexNativeAd).bindContentAd(adView);
				}
				catch (NativeAdException e) {
					AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
				}
	    	}
	    	else{
	    		NativeAppInstallAdView adView = new NativeAppInstallAdView(view.getContext().getApplicationContext());
	        	AdClientNativeAdRenderer.insertAdNetworkAdView(view, adView, true);
	        	adView.setIconView((ImageView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW));
	        	if(getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW) != null){
	        		adView.setImageView((ImageView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW));
	        	}
	        	else if(adClientMediaView != null && adClientMediaView.getImageView() != null){
	        		adView.setImageView(adClientMediaView.getImageView());
	        	}
	        	adView.setTitleView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW));
	        	adView.setBodyView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW));
	        	View callToActionView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW);
	        	if(callToActionView instanceof Button){
	        		adView.setCallToActionView((Button)callToActionView);
	        	}
	        	adView.setAgeView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW));
	        	adView.setSponsoredView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW));
	        	adView.setWarningView((TextView)getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW));
	        	// Same handling as the content branch: the error is logged and execution
	        	// continues.
	        	try {
	        		((NativeAppInstallAd)yandexNativeAd).bindAppInstallAd(adView);
				}
				catch (NativeAdException e) {
					AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
				}
	    	}
    	}
    	
    	// Applied on every call, whether or not an ad was bound.
    	setSupportNetworkHasPrivacyIcon(false);
	}

	@Override
	public void destroy() {
		// The base cleanup runs first, then the stored ad is dropped, so a later prepareView binds
		// nothing.
		super.destroy();
		if(yandexNativeAd != null){
			yandexNativeAd = null;
		}
	}
	
	@Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork(){
    	// Fixed at false for this network, with no condition on the loaded ad.
    	return false;
    }
    
	@Override
	protected boolean isHasOwnMediaViewLogic(){
		// Fixed at false, and prepareView only reuses the media view's ImageView and stops its
		// playback.
		return false;
	}

	/**
	 * True only when all eight listed views are bound, checked in order with an early return on
	 * the first missing one. MAIN_IMAGE_VIEW and MEDIA_VIEW are not required because prepareView
	 * treats both as optional.
	 */
	@Override
	public boolean isRequiredViewsPresent(){
		for(AdClientNativeAdBinder.ViewType viewType:new AdClientNativeAdBinder.ViewType[]{AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW, 
				AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW, 
				AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW,
				AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW,
				AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW,
				AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW,
				AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW,
				AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW}){
			if(!getNativeAd().isViewBound(viewType)){
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean isImpressionsSentBySupportNetwork(){
		// Fixed at true, and nothing in this adapter reports impressions itself.
		return true;
	}

}
