/*
 * A thin pass-through to android.util.Log. Each method forwards its tag, message and throwable
 * unchanged to the Log method of the same name.
 */
package com.nordenor.android.sdk.util;

import android.util.Log;

public class AdClientLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
