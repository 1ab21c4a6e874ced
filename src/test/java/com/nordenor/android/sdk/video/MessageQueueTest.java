/*
 * Drives VideoPlayer over Robolectric's ShadowMediaPlayer, where each registered MediaInfo gives a
 * URL its duration and any scheduled error. The first test sends commands through a MessageQueue
 * and idles the main looper so they run. Each state change is captured by a listener, which checks
 * both the order and which commands were ignored. The second test calls the player directly to
 * show it can load again after an error.
 */
package com.nordenor.android.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.nordenor.android.sdk.video.queue.MessageQueue;
import com.nordenor.android.sdk.video.queue.commands.LoadCommand;
import com.nordenor.android.sdk.video.queue.commands.PauseCommand;
import com.nordenor.android.sdk.video.queue.commands.ResumeCommand;
import com.nordenor.android.sdk.video.queue.commands.SeekCommand;
import com.nordenor.android.sdk.video.queue.commands.StopCommand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MessageQueueTest {

    @Test
    public void commandsDriveThePlayerInOrderThroughTheirGuards() {
        String url = "http://localhost/ad.mp4";
        // MediaInfo(10000, 0) gives a 10 s video that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoPlayer player = new VideoPlayer();
        final List<PlayerState> states = new ArrayList<>();
        player.setStateListener((p, state) -> states.add(state));
        MessageQueue queue = new MessageQueue();

        // The resume is queued before anything is loaded. After idling, only PREPARING and
        // PREPARED are seen, so this resume changed nothing.
        queue.enqueue(new ResumeCommand(player));
        queue.enqueue(new LoadCommand(player, url, "video/mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PlayerState.PREPARING, PlayerState.PREPARED), states);

        queue.enqueue(new ResumeCommand(player));
        queue.enqueue(new SeekCommand(player, 4000));
        queue.enqueue(new PauseCommand(player));
        // This second load comes after the pause. The final states show no new PREPARING, so it
        // did not restart the loaded video, which stays PAUSED at the seek position of 4000 ms.
        queue.enqueue(new LoadCommand(player, url, "video/mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PAUSED, player.getState());
        assertEquals(4000, player.getCurrentPosition());

        queue.enqueue(new ResumeCommand(player));
        queue.enqueue(new StopCommand(player));
        shadowOf(Looper.getMainLooper()).idle();
        // After release, the load queued below adds no state. The full list ends at IDLE from the
        // stop.
        queue.release();
        queue.enqueue(new LoadCommand(player, url, "video/mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        // Resume gave STARTED and pause gave PAUSED. The third batch's resume and stop gave
        // STARTED and then IDLE.
        assertEquals(Arrays.asList(PlayerState.PREPARING, PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED,
                PlayerState.STARTED, PlayerState.IDLE), states);
    }

    @Test
    public void aPlayerLoadsAnotherUrlAfterAPlaybackError() {
        String broken = "http://localhost/broken.mp4";
        ShadowMediaPlayer.MediaInfo brokenInfo = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // Playback reports MEDIA_ERROR_UNKNOWN (extra 0) once it reaches 1000 ms.
        brokenInfo.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), brokenInfo);
        String url = "http://localhost/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Every shadow player created after this emulates how a real MediaPlayer reacts to calls
        // made in an invalid state. It is set before the VideoPlayer is built so that its player
        // is covered.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        VideoPlayer player = new VideoPlayer();
        player.load(broken, "video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        player.resume();
        // Two seconds pass the 1000 ms error offset, so the player must be in ERROR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlayerState.ERROR, player.getState());

        // A new URL loaded after the error must reach PREPARED.
        player.load(url, "video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PREPARED, player.getState());
    }
}
