/* Stand-in for the MoPub SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mopub.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The SDK's own images: here the shape of stubs/res/drawable/mopub_privacy_icon.xml. */
public enum Drawables {
    NATIVE_PRIVACY_INFORMATION_ICON;

    public Drawable createDrawable(Context context) {
        return context.getDrawable(context.getResources().getIdentifier("mopub_privacy_icon", "drawable", context.getPackageName()));
    }
}
