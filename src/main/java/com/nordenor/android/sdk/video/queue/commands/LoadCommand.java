/*
 * Queued player command that loads a media URL and type, but only while the player is outside its
 * active states.
 */
package com.nordenor.android.sdk.video.queue.commands;

import com.nordenor.android.sdk.video.PlayerState;
import com.nordenor.android.sdk.video.VideoPlayer;

public class LoadCommand extends PlayerCommand {

    private String mediaUrl;
    private String mediaType;

    public LoadCommand(VideoPlayer player, String mediaUrl, String mediaType) {
        super(player);
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
    }

    @Override
    protected void execute(VideoPlayer player) {
        if (player == null) {
            return;
        }
        PlayerState state = player.getState();
        // A player already in ERROR, or preparing, buffering, starting, started or paused, keeps
        // its current media. IDLE, or any state not listed here, lets the load through.
        if (state != PlayerState.ERROR
                && state != PlayerState.PREPARING
                && state != PlayerState.PREPARED
                && state != PlayerState.BUFFERING
                && state != PlayerState.PAUSING
                && state != PlayerState.PAUSED
                && state != PlayerState.STARTING
                && state != PlayerState.STARTED) {
            player.load(mediaUrl, mediaType);
        }
    }

}
