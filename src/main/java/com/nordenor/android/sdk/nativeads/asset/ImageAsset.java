/*
 * Holds one native-ad image, either as a URL to fetch or as a bitmap already in memory, together
 * with its declared width and height. The URL constructor leaves bitmap null, and the bitmap
 * constructor leaves url null. The drawable is the only mutable part and is filled in later.
 */
package com.nordenor.android.sdk.nativeads.asset;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * An image of a native ad: its URL, or the bitmap or drawable a network already holds.
 */
public class ImageAsset {

    private final String url;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    /**
     * Not final, and null until setDrawable is called, so getDrawable returns null before that.
     */
    private Drawable drawable;

    public ImageAsset(String url, int width, int height) {
        this(url, null, width, height);
    }

    public ImageAsset(Bitmap bitmap, int width, int height) {
        this(null, bitmap, width, height);
    }

    private ImageAsset(String url, Bitmap bitmap, int width, int height) {
        this.url = url;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
