/*
 * Queued player command that pauses the player when its state allows.
 */
package com.nordenor.android.sdk.video.queue.commands;

import com.nordenor.android.sdk.video.PlayerState;
import com.nordenor.android.sdk.video.VideoPlayer;

public class PauseCommand extends PlayerCommand {

    public PauseCommand(VideoPlayer player) {
        super(player);
    }

    @Override
    protected void execute(VideoPlayer player) {
        if (player == null) {
            return;
        }
        PlayerState state = player.getState();
        // Pause is skipped in ERROR and IDLE, and while the player is still preparing, buffering
        // or starting. The prepared, started, pausing and paused states pass.
        if (state != PlayerState.ERROR
                && state != PlayerState.IDLE
                && state != PlayerState.PREPARING
                && state != PlayerState.BUFFERING
                && state != PlayerState.STARTING) {
            player.pause();
        }
    }

}
