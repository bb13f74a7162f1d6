/*
 * Runs on the Timer's thread and only posts a CheckpointRunnable. The storage check and any
 * teardown therefore happen on the handler's thread.
 */
package com.obviren.videoroad.recording;

import android.os.Handler;

import java.util.TimerTask;

/** periodically posts a recording check to the main thread */
final class CheckpointTask extends TimerTask {

    final RecordingStarter starter;

    private final Handler handler;

    CheckpointTask(RecordingStarter starter, Handler handler) {
        this.starter = starter;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.post(new CheckpointRunnable(this));
    }
}
