/*
 * Queued player command that resumes playback when the state allows.
 */
package com.nordenor.android.sdk.video.queue.commands;

import com.nordenor.android.sdk.video.PlayerState;
import com.nordenor.android.sdk.video.VideoPlayer;

public class ResumeCommand extends PlayerCommand {

    public ResumeCommand(VideoPlayer player) {
        super(player);
    }

    @Override
    protected void execute(VideoPlayer player) {
        if (player == null) {
            return;
        }
        PlayerState state = player.getState();
        // Unlike pause, resume goes through during BUFFERING and STARTING, and only ERROR, IDLE
        // and PREPARING block it.
        if (state != PlayerState.ERROR
                && state != PlayerState.IDLE
                && state != PlayerState.PREPARING) {
            player.resume();
        }
    }

}
