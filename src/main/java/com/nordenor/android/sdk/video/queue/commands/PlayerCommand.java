package com.nordenor.android.sdk.video.queue.commands;

import com.nordenor.android.sdk.video.VideoPlayer;

/**
 * A command on a {@link VideoPlayer}; each one checks the player's state before it acts.
 */
public abstract class PlayerCommand implements Message {

    private final VideoPlayer player;

    protected PlayerCommand(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void process() {
        execute(player);
    }

    protected abstract void execute(VideoPlayer player);
}
