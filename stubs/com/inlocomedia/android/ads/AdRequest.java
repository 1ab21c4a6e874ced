/* Stand-in for the In Loco Media SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.inlocomedia.android.ads;

import java.util.Set;

public class AdRequest {

    private String adUnitId;
    private int age;
    private String gender;
    private Set<String> keywords;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }
}
