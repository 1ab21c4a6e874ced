package com.nordenor.android.sdk.nativeads.asset;

/**
 * The video of a native ad, played in the {@link com.nordenor.android.sdk.nativeads.AdClientMediaView}.
 */
public class VideoAsset {

    private final String url;
    private final int width;
    private final int height;

    /**
     * Values are kept as given. Neither the URL nor the size is checked.
     */
    public VideoAsset(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
