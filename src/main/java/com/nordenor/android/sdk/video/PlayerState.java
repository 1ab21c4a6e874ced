/*
 * The states of a video player, including in-between states such as PREPARING, BUFFERING and
 * PAUSING.
 */
package com.nordenor.android.sdk.video;

public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    BUFFERING,
    STARTING,
    STARTED,
    PAUSING,
    PAUSED,
    ERROR
}
