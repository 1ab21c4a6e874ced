package com.nordenor.android.sdk.video.queue.commands;

/**
 * A unit of work run in order by the {@link com.nordenor.android.sdk.video.queue.MessageQueue}.
 */
public interface Message {

    void process();
}
