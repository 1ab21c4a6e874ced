/* Stand-in for the myTarget SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.my.target.common.models;

public class ImageData {

    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
