/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk.nativeassets;

public class NativeAssetsConfig {

    public static class Builder {

        /**
         * These flags are never read, so nothing is prefetched here, unlike Avocarrot.
         */
        private boolean prefetchIcon;
        private boolean prefetchImage;
        private boolean prefetchAdChoiceIcon;

        public Builder prefetchIcon(boolean prefetch) {
            prefetchIcon = prefetch;
            return this;
        }

        public Builder prefetchImage(boolean prefetch) {
            prefetchImage = prefetch;
            return this;
        }

        public Builder prefetchAdChoiceIcon(boolean prefetch) {
            prefetchAdChoiceIcon = prefetch;
            return this;
        }
    }
}
