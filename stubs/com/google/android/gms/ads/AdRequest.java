/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private final Builder builder;

    private AdRequest(Builder builder) {
        this.builder = builder;
    }

    public Date getBirthday() {
        return builder.birthday;
    }

    public int getGender() {
        return builder.gender;
    }

    public Location getLocation() {
        return builder.location;
    }

    public Set<String> getKeywords() {
        return builder.keywords;
    }

    public static class Builder {

        private Date birthday;
        private int gender;
        private Location location;
        private final Set<String> keywords = new LinkedHashSet<>();
        private boolean childDirected;

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        /**
         * The flag is kept but never exposed or sent in this stub; the SDK passes it along with
         * the request.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
