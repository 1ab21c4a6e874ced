/*
 * Holds one process-wide debug flag in a static field, which stays false until setDebug is called.
 */
package com.nordenor.android.sdk;

/**
 * SDK-wide settings.
 */
public class Configuration {

    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Configuration.debug = debug;
    }
}
