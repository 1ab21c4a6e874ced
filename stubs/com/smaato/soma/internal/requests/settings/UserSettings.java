/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma.internal.requests.settings;

public class UserSettings {

    public enum Gender {
        MALE,
        FEMALE
    }

    private int age;
    private Gender userGender;
    private String city;
    private String region;
    private boolean coppa;
    private double latitude;
    private double longitude;
    private String keywordList;
    private String searchQuery;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCOPPA(boolean coppa) {
        this.coppa = coppa;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
