/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image as the SDK hands it once downloaded: a bitmap (here the solid image of stubs/res named for it). */
public class NativeAdImage {

    private final Bitmap bitmap;

    NativeAdImage(Context context, String resourceName) {
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
