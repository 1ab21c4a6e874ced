/* Stand-in for the Appnext SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.appnext.base;

import android.content.Context;

public class Appnext {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
