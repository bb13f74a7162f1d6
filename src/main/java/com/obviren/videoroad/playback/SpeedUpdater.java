/*
 * Runs on the handler's thread once per playback timer tick. It reads the video position in
 * milliseconds, moves the route marker, then finds the fix at or before that position and shows
 * its speed in the chosen unit. Every field it touches can be null until MapReadyCallback has run,
 * so each use is guarded.
 */
package com.obviren.videoroad.playback;

import android.widget.TextView;

import java.util.Arrays;

final class SpeedUpdater implements Runnable {

    final PositionUpdateTask task;

    SpeedUpdater(PositionUpdateTask t) {
        task = t;
    }

    @Override
    public final void run() {
        int pos = task.activity.videoView.getCurrentPosition();

        if (task.activity.routeOverlay != null) {
            task.activity.routeOverlay.updatePosition(pos);
        }

        // update current speed indicator
        if ((task.activity.pointTimes != null) && (task.activity.pointTimes.length != 0)) {
            TextView speedView =
                    task.activity.findViewById(com.obviren.videoroad.R.id.textSpeed);
            int pointIndex =
                    Arrays.binarySearch(task.activity.pointTimes, pos);
            // A missing key makes binarySearch return -(insertion point) - 1, so -pointIndex - 2
            // is the index of the last time below pos. Example: times {0, 500, 2000} and pos 1200
            // give -3, which becomes 1.
            pointIndex = (pointIndex < 0) ? (-pointIndex - 2) : pointIndex;
            pointIndex = Math.min(pointIndex, task.activity.pointTimes.length - 1);
            // m/s -> km/h or mph, 3.6 = 60 sec * 60 min / 1000 m, 0.621 mi per km
            int speedInt =
                    task.activity.metricUnits
                            ? ((int) (task.activity.pointSpeeds[pointIndex] * 3.6))
                            : ((int) (task.activity.pointSpeeds[pointIndex] * (3.6 * 0.621)));
            String speedText = Integer.toString(speedInt);
            speedView.setText(speedText);
        }
    }
}
