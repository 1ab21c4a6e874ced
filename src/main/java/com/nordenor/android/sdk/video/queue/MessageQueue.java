/*
 * Runs queued messages one at a time on the Handler of the thread that built the queue, so that
 * thread must have a Looper. enqueue adds a message and asks postNext to post runner, and the
 * scheduled flag stops a second runner from being posted while one is pending. runner processes a
 * single message, then reposts itself while messages remain. release empties the queue and turns
 * later enqueue calls and pending runs into no-ops.
 */
package com.nordenor.android.sdk.video.queue;

import android.os.Handler;

import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.video.queue.commands.Message;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageQueue {

    private final Queue<Message> queue = new ConcurrentLinkedQueue<Message>();
    private AtomicBoolean released = new AtomicBoolean(false);
    private AtomicBoolean scheduled = new AtomicBoolean(false);

    private Message current;
    private Handler handler = new Handler();

    private void postNext() {
        if (scheduled.get()) {
            return;
        }
        scheduled.set(true);
        handler.post(runner);
    }

    public void enqueue(Message message) {
        if (released.get() || message == null) {
            return;
        }
        AdClientLog.d("AdClientSDK", "{MessagesHandlerThread} add msg: " + message.getClass().getSimpleName());
        queue.add(message);
        postNext();
    }

    public void clear() {
        handler.removeMessages(0);
        scheduled.set(false);
        queue.clear();
    }

    public void release() {
        clear();
        released.set(true);
    }

    public boolean isReleased() {
        return released.get();
    }

    private Runnable runner = new Runnable() {

        @Override
        public void run() {
            if (released.get()) {
                return;
            }
            current = queue.poll();
            if (current != null) {
                AdClientLog.d("AdClientSDK", "{MessagesHandlerThread} run msg: " + current.getClass().getSimpleName());
                current.process();
            }
            // The flag is cleared before the queue is checked. A message enqueued during
            // process(), whose postNext returned early, is still picked up here.
            scheduled.set(false);
            if (queue.size() > 0) {
                postNext();
            }
        }
    };

}
