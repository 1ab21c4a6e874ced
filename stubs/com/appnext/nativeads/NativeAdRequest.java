/* Stand-in for the Appnext SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.appnext.nativeads;

public class NativeAdRequest {

    public enum CachingPolicy { ALL }

    public enum CreativeType { ALL }

    public enum VideoLength { LONG }

    public enum VideoQuality { HIGH }

    /**
     * Nothing reads these fields, whereas Appnext sends such settings with its request.
     */
    private String categories;
    private CachingPolicy cachingPolicy;
    private CreativeType creativeType;
    private VideoLength videoLength;
    private VideoQuality videoQuality;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCachingPolicy(CachingPolicy cachingPolicy) {
        this.cachingPolicy = cachingPolicy;
    }

    public void setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
    }

    public void setVideoLength(VideoLength videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }
}
