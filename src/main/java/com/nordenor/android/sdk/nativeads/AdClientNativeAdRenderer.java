/*
 * Fills a native ad's assets into the views of an app's layout, finding each view through the id
 * the binder holds for its type. Text goes into text views, or into a rating bar as a float.
 * Images are set directly from a bitmap or drawable, or else downloaded on one background thread
 * shared by all renderers and posted back to the main thread. The static map of shown images makes
 * a late download land only if its view still shows the same asset. The static insert and remove
 * helpers wrap the layout's children in a network's view and unwrap them, keeping their layout
 * params in the view's tag between the two calls.
 */
package com.nordenor.android.sdk.nativeads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.util.AdClientLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the bound views of an app's native ad layout and fills the ad's assets into them.
 */
public class AdClientNativeAdRenderer {

    /**
     * Static, so every renderer shares this one thread and image downloads run one at a time in
     * the order they were requested.
     */
    private static final ExecutorService imageLoader = Executors.newSingleThreadExecutor();

    /** The image last set into each view, so that a download lands only in a view still showing its ad. */
    private static final Map<ImageView, ImageAsset> shownImages = new WeakHashMap<>();

    /**
     * Only types with an id bound here can be found, so an unbound type never gets an asset or a
     * click listener.
     */
    final AdClientNativeAdBinder binder;

    public AdClientNativeAdRenderer(AdClientNativeAdBinder binder) {
        this.binder = binder;
    }

    /**
     * Gives null when the type has no id bound, and also when the layout has no view with that id.
     */
    public View getViewByType(View view, AdClientNativeAdBinder.ViewType viewType) {
        int id = binder.getViewId(viewType);
        return id != View.NO_ID ? view.findViewById(id) : null;
    }

    /**
     * @return the bound views of the layout, but the privacy icon
     */
    public List<View> getClickableViews(View view) {
        // Views come in enum order, and unbound or missing views are skipped.
        List<View> views = new ArrayList<>();
        for (AdClientNativeAdBinder.ViewType viewType : AdClientNativeAdBinder.ViewType.values()) {
            // The privacy icon is left out, so the listener set below never fires for a click on
            // it.
            View clickable = viewType != AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW ? getViewByType(view, viewType) : null;
            if (clickable != null) {
                views.add(clickable);
            }
        }
        return views;
    }

    /**
     * Replaces any click listener the app had set on these views.
     */
    public void setOnClickListener(View view, View.OnClickListener listener) {
        for (View clickable : getClickableViews(view)) {
            clickable.setOnClickListener(listener);
        }
    }

    /**
     * Puts a network's own ad view between the layout and its children.
     */
    public static void insertAdNetworkAdView(View view, ViewGroup adNetworkView, boolean moveChildren) {
        // The view must be a ViewGroup, or the cast throws.
        ViewGroup layout = (ViewGroup) view;
        List<ViewGroup.LayoutParams> params = new ArrayList<>();
        // Always taking child 0 keeps the children in their order, and the saved params line up
        // with them by index. The originals are kept because the network view may give a moved
        // child params of its own type.
        while (moveChildren && layout.getChildCount() > 0) {
            View child = layout.getChildAt(0);
            params.add(child.getLayoutParams());
            layout.removeViewAt(0);
            adNetworkView.addView(child);
        }
        // The tag is set even when nothing moved, with an empty list, so the remove call can still
        // recognise this view.
        adNetworkView.setTag(new InsertedChildren(params));
        // Added last, filling the layout; removeAdNetworkAdView only ever checks the last child.
        layout.addView(adNetworkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes a network's ad view that {@link #insertAdNetworkAdView} put in out again, the children back in place.
     */
    public static void removeAdNetworkAdView(View view, boolean moveChildren) {
        // Only the last child is checked, so a view added to the layout after the insert makes
        // this return without a change.
        ViewGroup layout = (ViewGroup) view;
        View inserted = layout.getChildCount() > 0 ? layout.getChildAt(layout.getChildCount() - 1) : null;
        // An empty layout or an untagged last child leaves everything as it is.
        if (inserted == null || !(inserted.getTag() instanceof InsertedChildren)) {
            return;
        }
        ViewGroup adNetworkView = (ViewGroup) inserted;
        List<ViewGroup.LayoutParams> params = ((InsertedChildren) adNetworkView.getTag()).params;
        layout.removeView(adNetworkView);
        // The i-th child moved back gets the i-th saved params, so the network view must hold as
        // many children as were moved in. With moveChildren false the children stay in the network
        // view.
        for (int i = 0; moveChildren && adNetworkView.getChildCount() > 0; i++) {
            View child = adNetworkView.getChildAt(0);
            adNetworkView.removeViewAt(0);
            layout.addView(child, params.get(i));
        }
    }

    /**
     * A type of its own, so the tag check cannot mistake an app view that carries some other tag
     * for the inserted view.
     */
    private static class InsertedChildren {

        final List<ViewGroup.LayoutParams> params;

        InsertedChildren(List<ViewGroup.LayoutParams> params) {
            this.params = params;
        }
    }

    /**
     * Null text assets are skipped, so a view keeps whatever text it had. A rating string such as
     * "4.5" sets 4.5 stars; a string that is not a number is logged and the rating is left
     * unchanged. Button is a TextView, so the call to action text lands in a button too.
     */
    void renderAssets(View view, AbstractNativeAdAdapter adapter) {
        for (Map.Entry<AssetType, String> asset : adapter.textAssets.entrySet()) {
            if (asset.getValue() == null) {
                continue;
            }
            View target = getViewByType(view, asset.getKey().getViewType());
            if (target instanceof RatingBar) {
                try {
                    ((RatingBar) target).setRating(Float.parseFloat(asset.getValue()));
                } catch (NumberFormatException e) {
                    AdClientLog.d("AdClientSDK", "Not a rating: " + asset.getValue());
                }
            } else if (target instanceof TextView) {
                ((TextView) target).setText(asset.getValue());
            }
        }
        // Image assets with a null value still reach setImage, which clears that view's pending
        // download.
        for (Map.Entry<AssetType, ImageAsset> asset : adapter.imageAssets.entrySet()) {
            View target = getViewByType(view, asset.getKey().getViewType());
            if (target instanceof ImageView) {
                setImage((ImageView) target, asset.getValue());
            }
        }
        // The media view is filled only when the adapter does not drive it itself. A video is
        // played if present; otherwise the main image goes into the media view's own image view.
        View mediaView = getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        if (mediaView instanceof AdClientMediaView && !adapter.isHasOwnMediaViewLogic()) {
            if (adapter.videoAsset != null) {
                ((AdClientMediaView) mediaView).playVideo(adapter.videoAsset, adapter);
            } else {
                setImage(((AdClientMediaView) mediaView).getImageView(), adapter.imageAssets.get(AssetType.MAIN_IMAGE));
            }
        }
    }

    /**
     * The asset is recorded before anything else, so an earlier download for this view is dropped
     * even when the new asset is null or set at once. The order of use is bitmap, then drawable,
     * then URL; during a download the view keeps its previous content.
     */
    private static void setImage(final ImageView imageView, final ImageAsset image) {
        shownImages.put(imageView, image);
        if (image == null) {
            return;
        }
        if (image.getBitmap() != null) {
            imageView.setImageBitmap(image.getBitmap());
        } else if (image.getDrawable() != null) {
            imageView.setImageDrawable(image.getDrawable());
        } else if (image.getUrl() != null) {
            // Views may only be changed on the main thread, so the decoded bitmap is handed back
            // through this handler.
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            imageLoader.execute(new Runnable() {
                @Override
                public void run() {
                    // The stream is closed by try-with-resources. decodeStream returns null for
                    // data it cannot decode, and that null would then clear the view.
                    try (InputStream in = new URL(image.getUrl()).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Compared by identity: if the view has since been given another
                                // asset, this bitmap is discarded. Weak keys let an entry go once
                                // its view is collected.
                                if (shownImages.get(imageView) == image) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failed download is only logged, and the view keeps what it showed.
                        AdClientLog.d("AdClientSDK", "Can't load image " + image.getUrl(), e);
                    }
                }
            });
        }
    }
}
