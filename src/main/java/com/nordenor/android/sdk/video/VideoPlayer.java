/*
 * Wraps a single MediaPlayer that reports its callbacks back to this class. Every state change
 * goes through setState, which stores the state and tells the listener. Loading resets the player
 * and prepares it asynchronously. The PREPARED state comes from the callback, and only after that
 * is resume valid. Completion runs stop, which saves the position and resets to IDLE. Release
 * drops the listener first, so no state change reaches it afterwards.
 */
package com.nordenor.android.sdk.video;

import android.media.MediaPlayer;
import android.view.Surface;

import com.nordenor.android.sdk.util.AdClientLog;

/**
 * Plays one media URL at a time over {@link MediaPlayer}, and tells its listener each state it enters.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public interface StateListener {
        void onStateChanged(VideoPlayer player, PlayerState state);
    }

    /**
     * One MediaPlayer serves every load for the life of this object; each load reuses it through
     * reset.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerState state = PlayerState.IDLE;
    private StateListener stateListener;
    private int stoppedPosition;

    public VideoPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public PlayerState getState() {
        return state;
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /**
     * @return the playback position, or once stopped the position it was stopped at
     */
    public int getCurrentPosition() {
        // After stop the MediaPlayer has been reset, so the saved position is returned instead; it
        // is 0 before anything has played.
        return state == PlayerState.IDLE ? stoppedPosition : mediaPlayer.getCurrentPosition();
    }

    public void load(String url, String type) {
        AdClientLog.d("AdClientSDK", "[VideoPlayer] load " + type + ": " + url);
        try {
            // Resetting first lets load be called in any state, for example with a new URL while
            // another one plays.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // PREPARING is reported before prepareAsync starts, so the listener always sees it
            // before PREPARED.
            setState(PlayerState.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AdClientLog.e("AdClientSDK", "[VideoPlayer] can't load " + url, e);
            setState(PlayerState.ERROR);
        }
    }

    /**
     * No state check here; the commands that call this check the state first.
     */
    public void resume() {
        mediaPlayer.start();
        setState(PlayerState.STARTED);
    }

    public void pause() {
        mediaPlayer.pause();
        setState(PlayerState.PAUSED);
    }

    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    public void stop() {
        // Read before reset, which discards the position.
        stoppedPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.stop();
        mediaPlayer.reset();
        setState(PlayerState.IDLE);
    }

    public void release() {
        stateListener = null;
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PlayerState.PREPARED);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of playback is reported as IDLE, the same as an explicit stop.
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdClientLog.d("AdClientSDK", "[VideoPlayer] error " + what + ", " + extra);
        setState(PlayerState.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end map to BUFFERING and back to STARTED; other info codes change
        // nothing.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(PlayerState.BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setState(PlayerState.STARTED);
        }
        return false;
    }

    private void setState(PlayerState state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }
}
