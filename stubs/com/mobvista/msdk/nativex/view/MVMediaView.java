/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.OnMVMediaViewListener;

import stubs.AdInventory;

/** A plain frame; given a campaign with a video, it reports the video played through. */
public class MVMediaView extends FrameLayout {

    private boolean allowLoopPlay;
    private boolean allowFullScreen;
    private OnMVMediaViewListener listener;

    public MVMediaView(Context context) {
        super(context);
    }

    /**
     * Kept only: the video here never loops or goes fullscreen, whatever this or the fullscreen
     * flag says, unlike the real view, which honours both.
     */
    public void setAllowLoopPlay(boolean allowLoopPlay) {
        this.allowLoopPlay = allowLoopPlay;
    }

    public void setIsAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setOnMediaViewListener(OnMVMediaViewListener listener) {
        this.listener = listener;
    }

    public void setNativeAd(Campaign campaign) {
        if (campaign instanceof CampaignEx && !((CampaignEx) campaign).getVideoUrlEncode().isEmpty()) {
            AdInventory.post(new Runnable() {
                @Override
                public void run() {
                    onPlayStarted(0);
                    onPlayCompleted();
                }
            });
        }
    }

    public void onPlayStarted(int duration) {
    }

    public void onPlayCompleted() {
    }

    public void onPlayError(String message) {
    }

    public void onPlayProgress(int msec, int percent) {
    }

    public void OnBufferingStart(String message) {
    }

    public void OnBufferingEnd() {
    }

    public void onPlaySetDataSourceError(String message) {
    }

    public void destory() {
        listener = null;
    }
}
