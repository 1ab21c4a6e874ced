/*
 * A mutable set of targeting values that an app fills through setters and that helpers such as
 * AdMobRequestHelper and InLocoMediaTargeting read. Values that are never set keep Java defaults:
 * age 0, forChildren false and object fields null. The four string sets start empty rather than
 * null. Each varargs setter replaces its set with a new LinkedHashSet, which drops duplicates and
 * keeps first-seen order.
 */
package com.nordenor.android.sdk.type;

import android.location.Location;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Targeting values an app hands to the ad networks.
 */
public class TargetingParams {

    /**
     * 0 means unset. AdMobRequestHelper and InLocoMediaTargeting send the age only when it is
     * above 0.
     */
    private int age;
    private Gender gender;
    /**
     * When set, AdMobRequestHelper uses it in place of a birthday worked out from the age.
     */
    private Date birthdayDate;
    private String city;
    private String region;
    private String language;
    /**
     * When set, AdMobRequestHelper sends it instead of the device's last known location.
     */
    private Location location;
    private boolean forChildren;
    private Set<String> keywords = new LinkedHashSet<>();
    private Set<String> searchQueries = new LinkedHashSet<>();
    private Set<String> categories = new LinkedHashSet<>();
    private Set<String> interests = new LinkedHashSet<>();

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Date getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(Date birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isForChildren() {
        return forChildren;
    }

    public void setForChildren(boolean forChildren) {
        this.forChildren = forChildren;
    }

    /**
     * Returns the live set, not a copy, so callers can add keywords through it. A later
     * setKeywords call swaps in a new set, and references obtained earlier keep pointing at the
     * old one.
     */
    public Set<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(String... keywords) {
        // Duplicates collapse: setKeywords("a", "b", "a") stores [a, b] in that order.
        this.keywords = new LinkedHashSet<>(Arrays.asList(keywords));
    }

    public Set<String> getSearchQueries() {
        return searchQueries;
    }

    public void setSearchQueries(String... searchQueries) {
        this.searchQueries = new LinkedHashSet<>(Arrays.asList(searchQueries));
    }

    public Set<String> getCategories() {
        return categories;
    }

    public void setCategories(String... categories) {
        this.categories = new LinkedHashSet<>(Arrays.asList(categories));
    }

    public Set<String> getInterests() {
        return interests;
    }

    public void setInterests(String... interests) {
        this.interests = new LinkedHashSet<>(Arrays.asList(interests));
    }
}
