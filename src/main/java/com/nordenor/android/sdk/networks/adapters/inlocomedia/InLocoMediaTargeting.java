/*
 * Copies age, gender and keywords from SDK targeting onto an In Loco Media AdRequest, changing the
 * request passed in and returning it. Null targeting returns the request unchanged.
 */
package com.nordenor.android.sdk.networks.adapters.inlocomedia;

import com.inlocomedia.android.ads.AdRequest;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.TargetingParams;

public class InLocoMediaTargeting {

    /**
     * Puts the targeting values into an In Loco Media request.
     */
    public static AdRequest addTargetingToAdRequest(TargetingParams targetingParams, AdRequest request) {
        if (targetingParams != null) {
            if (targetingParams.getAge() > 0) {
                request.setAge(targetingParams.getAge());
            }
            if (targetingParams.getGender() != null) {
                // Sent as the letter m for MALE and f for any other non-null value.
                request.setGender(targetingParams.getGender() == Gender.MALE ? "m" : "f");
            }
            request.setKeywords(targetingParams.getKeywords());
        }
        return request;
    }
}
