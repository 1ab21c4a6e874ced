/* Stand-in for the Flurry SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.flurry.android;

import android.content.Context;

import stubs.AdInventory;

/** Keeps whether an analytics session is active; building the agent starts one. */
public class FlurryAgent {

    private static boolean sessionActive;

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static class Builder {

        private boolean captureUncaughtExceptions;
        private long continueSessionMillis;
        private boolean logEnabled;
        private int logLevel;
        private FlurryAgentListener listener;

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            continueSessionMillis = millis;
            return this;
        }

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        /**
         * The API key and the options set on this builder are ignored here, unlike the real agent;
         * the session is marked active at once and onSessionStarted is posted.
         */
        public void build(Context context, String apiKey) {
            sessionActive = true;
            AdInventory.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSessionStarted();
                    }
                }
            });
        }
    }
}
