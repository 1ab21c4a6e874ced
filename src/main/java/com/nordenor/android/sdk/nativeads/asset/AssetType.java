/*
 * Each constant takes its ViewType through the constructor, and getViewType returns it. No two
 * constants share a view type, so every asset has its own slot in the binder.
 */
package com.nordenor.android.sdk.nativeads.asset;

import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;

/**
 * The assets of a native ad, each with the view it is shown in.
 */
public enum AssetType {
    TITLE_TEXT(ViewType.TITLE_TEXT_VIEW),
    SUBTITLE_TEXT(ViewType.SUBTITLE_TEXT_VIEW),
    DESCRIPTION_TEXT(ViewType.DESCRIPTION_TEXT_VIEW),
    CALL_TO_ACTION_TEXT(ViewType.CALL_TO_ACTION_VIEW),
    RATING(ViewType.RATING_VIEW),
    SPONSORED_TEXT(ViewType.SPONSORED_TEXT_VIEW),
    AGE_TEXT(ViewType.AGE_TEXT_VIEW),
    WARNING_TEXT(ViewType.WARNING_TEXT_VIEW),
    ICON_IMAGE(ViewType.ICON_IMAGE_VIEW),
    MAIN_IMAGE(ViewType.MAIN_IMAGE_VIEW),
    PRIVACY_ICON_IMAGE(ViewType.PRIVACY_ICON_IMAGE_VIEW);

    /**
     * Set once per constant and never null for the listed constants, since each one passes a
     * ViewType constant.
     */
    private final ViewType viewType;

    AssetType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
