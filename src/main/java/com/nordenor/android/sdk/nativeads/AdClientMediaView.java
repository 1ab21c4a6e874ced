/*
 * A FrameLayout that always holds an ImageView, with at most one network media view and at most
 * one video TextureView above it. playVideo creates a VideoPlayer and a MessageQueue, and every
 * player operation is sent as a command through that queue. The player's state changes come back
 * to onStateChanged, which starts playback once the video is prepared. It also reports the first
 * start and the following stop to the adapter. clearMediaContent releases the queue, the player
 * and the texture view together. pause and resume reach both the network view and the player.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordenor.android.sdk.nativeads.asset.VideoAsset;
import com.nordenor.android.sdk.video.PlayerState;
import com.nordenor.android.sdk.video.VideoPlayer;
import com.nordenor.android.sdk.video.queue.MessageQueue;
import com.nordenor.android.sdk.video.queue.commands.LoadCommand;
import com.nordenor.android.sdk.video.queue.commands.PauseCommand;
import com.nordenor.android.sdk.video.queue.commands.ResumeCommand;
import com.nordenor.android.sdk.video.queue.commands.StopCommand;

/**
 * The media part of a native ad layout: the main image, the ad's video, or a network's own media view.
 */
public class AdClientMediaView extends FrameLayout implements VideoPlayer.StateListener {

    /**
     * Added first in the constructor and never removed, so it sits beneath every view added later.
     */
    private final ImageView imageView;
    private View thirdPartyMediaView;
    private TextureView videoView;
    private VideoPlayer player;
    private MessageQueue queue;
    private AbstractNativeAdAdapter adapter;
    /**
     * Makes sure the adapter hears one start per play. It is reset when a stop is reported and
     * when the content is cleared.
     */
    private boolean started;

    public AdClientMediaView(Context context) {
        this(context, null);
    }

    public AdClientMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setUpThirdPartyMediaView(View view) {
        // The previous network view is removed first, and destroyed if it is a
        // VideoPlaybackListener, so at most one is ever attached.
        removeThirdPartyMediaView();
        thirdPartyMediaView = view;
        addView(view);
    }

    public View getThirdPartyMediaView() {
        return thirdPartyMediaView;
    }

    public boolean hasThirdPartyMediaView() {
        return thirdPartyMediaView != null;
    }

    public void removeThirdPartyMediaView() {
        if (thirdPartyMediaView != null) {
            removeView(thirdPartyMediaView);
            if (thirdPartyMediaView instanceof VideoPlaybackListener) {
                ((VideoPlaybackListener) thirdPartyMediaView).destroy();
            }
            thirdPartyMediaView = null;
        }
    }

    public boolean hasMediaContent() {
        // True when there is an image drawable or a video player. A network media view alone does
        // not count.
        return imageView.getDrawable() != null || player != null;
    }

    public void clearMediaContent() {
        imageView.setImageDrawable(null);
        // The three video fields are set together in playVideo and cleared together here. A
        // non-null player therefore means queue and videoView are non-null too.
        if (player != null) {
            queue.release();
            player.release();
            removeView(videoView);
            player = null;
            queue = null;
            videoView = null;
            // Reset so that the next video reports its start again.
            started = false;
        }
    }

    public boolean isPlaybackActive() {
        // Any player state other than IDLE or ERROR counts as active.
        return player != null && player.getState() != PlayerState.IDLE && player.getState() != PlayerState.ERROR;
    }

    public void stopPlayback() {
        if (player != null) {
            // Queued like every other command, so it runs after the commands already waiting.
            queue.enqueue(new StopCommand(player));
        }
    }

    /**
     * Plays the ad's video, and reports its start and stop to the adapter.
     */
    void playVideo(VideoAsset video, AbstractNativeAdAdapter adapter) {
        // Releases any earlier video and clears the image, so a second call replaces the content
        // instead of stacking a second player.
        clearMediaContent();
        this.adapter = adapter;
        player = new VideoPlayer();
        // The listener is set before the load command is queued, so the PREPARED change reaches
        // onStateChanged.
        player.setStateListener(this);
        queue = new MessageQueue();
        videoView = new TextureView(getContext());
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface can become available after clearMediaContent has released the
                // player; the null check skips it then.
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Added after the image view, so the video draws over it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        queue.enqueue(new LoadCommand(player, video.getUrl(), "video"));
    }

    @Override
    public void onStateChanged(VideoPlayer player, PlayerState state) {
        // Playback starts as soon as the video is prepared, by queuing a resume.
        if (state == PlayerState.PREPARED) {
            queue.enqueue(new ResumeCommand(player));
        } else if (state == PlayerState.STARTED && !started) {
            started = true;
            // isMute is always passed as false, with the player's current position as the time.
            adapter.onMediaStarted(false, player.getCurrentPosition());
        } else if (state == PlayerState.IDLE && started) {
            started = false;
            adapter.onMediaStopped(false, player.getCurrentPosition());
        }
    }

    public void pause() {
        // The network view and the player are each paused if present; either one may be absent.
        if (thirdPartyMediaView instanceof VideoPlaybackListener) {
            ((VideoPlaybackListener) thirdPartyMediaView).pause();
        }
        if (player != null) {
            queue.enqueue(new PauseCommand(player));
        }
    }

    public void resume() {
        if (thirdPartyMediaView instanceof VideoPlaybackListener) {
            ((VideoPlaybackListener) thirdPartyMediaView).resume();
        }
        if (player != null) {
            queue.enqueue(new ResumeCommand(player));
        }
    }
}
