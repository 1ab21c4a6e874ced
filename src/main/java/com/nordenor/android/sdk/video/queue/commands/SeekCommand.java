/*
 * Queued player command that moves playback to a stored position.
 */
package com.nordenor.android.sdk.video.queue.commands;

import com.nordenor.android.sdk.video.PlayerState;
import com.nordenor.android.sdk.video.VideoPlayer;

public class SeekCommand extends PlayerCommand {

    private long position;

    public SeekCommand(VideoPlayer player, long position) {
        super(player);
        this.position = position;
    }

    @Override
    protected void execute(VideoPlayer player) {
        if (player == null) {
            return;
        }
        PlayerState state = player.getState();
        // Uses the same gate as resume: ERROR, IDLE and PREPARING skip the seek. The position is
        // passed to seekTo unchanged.
        if (state != PlayerState.ERROR
                && state != PlayerState.IDLE
                && state != PlayerState.PREPARING) {
            player.seekTo(position);
        }
    }

}
