/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The SDK's own images: here the shapes of stubs/res. */
public enum Drawables {
    NATIVE_PRIVACY_INFORMATION_ICON("mopub_privacy_icon");

    private final String resourceName;

    Drawables(String resourceName) {
        this.resourceName = resourceName;
    }

    public Drawable createDrawable(Context context) {
        return context.getDrawable(context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
    }
}
