/* Stand-in for the myTarget SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.my.target.common;

public class CustomParams {

    private int age;
    private int gender;
    private String lang;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
