package com.nordenor.android.sdk.nativeads;

/**
 * A network's media view that follows the lifecycle of the {@link AdClientMediaView} it is set up in.
 */
public interface VideoPlaybackListener {

    void resume();

    void pause();

    void destroy();
}
