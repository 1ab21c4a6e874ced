/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoaderConfiguration {

    private final String blockId;

    private NativeAdLoaderConfiguration(String blockId) {
        this.blockId = blockId;
    }

    String getBlockId() {
        return blockId;
    }

    public static class Builder {

        private final String blockId;
        private final boolean loadImagesAutomatically;
        private String[] imageSizes;

        public Builder(String blockId, boolean loadImagesAutomatically) {
            this.blockId = blockId;
            this.loadImagesAutomatically = loadImagesAutomatically;
        }

        public Builder setImageSizes(String[] imageSizes) {
            this.imageSizes = imageSizes;
            return this;
        }

        /**
         * Only the block id reaches the built configuration in this stub; the image loading flag
         * and image sizes are dropped.
         */
        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
