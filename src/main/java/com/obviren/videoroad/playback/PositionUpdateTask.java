/*
 * Timer task that runs on the Timer's thread and only posts a SpeedUpdater to the handler, so the
 * view updates run on the handler's thread.
 */
package com.obviren.videoroad.playback;

import android.os.Handler;

import java.util.TimerTask;

final class PositionUpdateTask extends TimerTask {

    private final Handler handler;
    final PlaybackActivity activity;

    PositionUpdateTask(PlaybackActivity a, Handler h) {
        activity = a;
        handler = h;
    }

    @Override
    public final void run() {
        handler.post(new SpeedUpdater(this));
    }
}
