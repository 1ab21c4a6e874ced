/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads;

import android.location.Location;

import java.util.List;

public class AdRequest {

    private final Builder builder;

    private AdRequest(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private Location location;
        private String contextQuery;
        private List<String> contextTags;

        public Builder withLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder withContextQuery(String contextQuery) {
            this.contextQuery = contextQuery;
            return this;
        }

        public Builder withContextTags(List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
