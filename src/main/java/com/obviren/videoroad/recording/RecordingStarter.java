/*
 * Begins GPS tracking for the new track, creates the route drawer on the map and schedules the
 * storage checkpoint. It reads trackId, database and map, so those must be set before it runs.
 */
package com.obviren.videoroad.recording;

import android.os.Handler;

import java.util.Timer;

final class RecordingStarter implements Runnable {

    final RecordingActivity activity;

    RecordingStarter(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.locationTracker =
                new LocationTracker(activity, activity.trackId, activity.database);

        activity.routeDrawer = new TrackPathDrawer(activity.map);

        Handler handler = new Handler();

        activity.timer = new Timer();
        // The first check runs after 10 seconds, then every 10 seconds.
        activity.timer.schedule(new CheckpointTask(this, handler), 10000, 10000);
    }
}
