/* Stand-in for the Google Mobile Ads SDK (AdMob): only what the project calls (see stubs/stubs/AdInventory.java). */
package com.google.android.gms.ads;

import stubs.AdInventory;

/** The video of an ad; given callbacks, it reports the video played through. */
public class VideoController {

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }

    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public void setVideoLifecycleCallbacks(final VideoLifecycleCallbacks callbacks) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onVideoStart();
                callbacks.onVideoPlay();
                callbacks.onVideoEnd();
            }
        });
    }
}
