/* Stand-in for the Facebook Audience Network SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.AdInventory;

/** A plain frame; given an ad with a video, it reports the video played through. */
public class MediaView extends FrameLayout {

    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (!nativeAd.field("video").isEmpty()) {
            AdInventory.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPlay(MediaView.this);
                        listener.onComplete(MediaView.this);
                    }
                }
            });
        }
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
