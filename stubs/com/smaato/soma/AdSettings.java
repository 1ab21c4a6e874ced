/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma;

public class AdSettings {

    private long publisherId;
    private long adspaceId;
    private AdDimension adDimension = AdDimension.DEFAULT;
    private int bannerWidth;
    private int bannerHeight;
    private AdType adType = AdType.ALL;

    public long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public long getAdspaceId() {
        return adspaceId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }

    public AdDimension getAdDimension() {
        return adDimension;
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
}
