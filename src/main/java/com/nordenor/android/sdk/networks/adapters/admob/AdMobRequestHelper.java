/*
 * Copies SDK targeting values onto an AdMob AdRequest.Builder, then returns that same builder so
 * calls can be chained.
 */
package com.nordenor.android.sdk.networks.adapters.admob;

import android.location.Location;

import com.google.android.gms.ads.AdRequest;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;

import java.util.Calendar;

public class AdMobRequestHelper {

    /**
     * Puts the targeting values into an AdMob request; the targeting's location comes before the last known one.
     */
    public static AdRequest.Builder appendTargetParamsToRequestBuilder(TargetingParams targetParams, Location lastLocation, AdRequest.Builder builder) {
        // Starts from the device's last known location. A location set in the targeting replaces
        // it below, and if both are null the builder's location is left unset.
        Location targetLocation = lastLocation;
        if (targetParams != null) {
            if (targetParams.getBirthdayDate() != null) {
                builder.setBirthday(targetParams.getBirthdayDate());
            } else if (targetParams.getAge() > 0) {
                Calendar birthday = Calendar.getInstance();
                birthday.add(Calendar.YEAR, -targetParams.getAge());
                builder.setBirthday(birthday.getTime());
            }
            if (targetParams.getGender() != null) {
                // Any non-null gender other than MALE is sent as female.
                builder.setGender(targetParams.getGender() == Gender.MALE ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE);
            }
            for (String keyword : targetParams.getKeywords()) {
                builder.addKeyword(keyword);
            }
            // Called whenever targeting is present, so forChildren=false explicitly marks the
            // request as not child-directed.
            builder.tagForChildDirectedTreatment(targetParams.isForChildren());
            if (targetParams.getLocation() != null) {
                targetLocation = targetParams.getLocation();
            }
        }
        if (targetLocation != null) {
            builder.setLocation(targetLocation);
        }
        return builder;
    }
}
