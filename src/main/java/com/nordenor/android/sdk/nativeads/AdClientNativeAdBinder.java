package com.nordenor.android.sdk.nativeads;

import android.view.View;

import java.util.EnumMap;
import java.util.Map;

/**
 * Binds the views of an app's native ad layout, by id, to the parts of the ad.
 */
public class AdClientNativeAdBinder {

    public enum ViewType {
        TITLE_TEXT_VIEW,
        SUBTITLE_TEXT_VIEW,
        DESCRIPTION_TEXT_VIEW,
        CALL_TO_ACTION_VIEW,
        RATING_VIEW,
        SPONSORED_TEXT_VIEW,
        AGE_TEXT_VIEW,
        WARNING_TEXT_VIEW,
        ICON_IMAGE_VIEW,
        MAIN_IMAGE_VIEW,
        MEDIA_VIEW,
        PRIVACY_ICON_IMAGE_VIEW
    }

    private final Map<ViewType, Integer> viewIds = new EnumMap<>(ViewType.class);

    public AdClientNativeAdBinder bindView(ViewType viewType, int id) {
        viewIds.put(viewType, id);
        return this;
    }

    /**
     * @return the id bound to the view type, or {@link View#NO_ID}
     */
    public int getViewId(ViewType viewType) {
        Integer id = viewIds.get(viewType);
        return id != null ? id : View.NO_ID;
    }
}
