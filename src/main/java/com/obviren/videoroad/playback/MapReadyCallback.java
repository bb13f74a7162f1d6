/*
 * Loads the track named by the intent once the map is ready, then fills the activity's shared
 * playback state: the track with its open points cursor, the per-point time offsets and speeds,
 * the route overlay and the video source. It reads the track header, queries that track's points
 * ordered by time, and copies each row into parallel arrays. SpeedUpdater and RouteOverlay later
 * index those arrays by the same position. Any throwable raised along the way ends in a long toast
 * showing its message.
 */
package com.obviren.videoroad.playback;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.MediaController;
import android.widget.Toast;

import com.obviren.videoroad.RecordingUtils;
import com.obviren.videoroad.Track;
import com.obviren.videoroad.TrackDatabase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;

/** called when the map is ready to be used */
final class MapReadyCallback implements OnMapReadyCallback {

    final PlaybackActivity activity;

    MapReadyCallback(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        try {
            Intent intent = activity.getIntent();
            // -1 is returned when the intent carries no track id extra.
            long trackId = intent.getLongExtra(PlaybackActivity.TRACK_ID_EXTRA, -1);

            // load track header and its points
            TrackDatabase database = activity.database;
            SQLiteDatabase db = database.getReadableDatabase();
            Cursor trackCursor = db.query("tracks", new String[]{"title", "time"}, "_id=" + trackId,
                    null, null, null, null);
            Track track;

            // The header cursor is closed on both branches before moving on, so only the points
            // cursor stays open.
            if (trackCursor.moveToNext()) {
                track = new Track(database);
                track.id = trackId;
                track.title = trackCursor.getString(0);
                track.time = trackCursor.getLong(1);
                trackCursor.close();
                // Ordered by time ascending, which the binary search in SpeedUpdater relies on.
                // This cursor stays open on the track until PlaybackActivity.onDestroy closes it.
                track.cursor = db.query("points", new String[]{"time", "latitude", "longitude", "speed"},
                        "track_id=" + trackId, null, null, null, "time");
            } else {
                trackCursor.close();
                track = null;
            }

            activity.track = track;

            activity.setTitle(activity.track.title);

            LatLng[] points = new LatLng[activity.track.cursor.getCount()];
            // pointTimes[i] and pointSpeeds[i] describe the same fix as points[i].
            activity.pointTimes = new int[activity.track.cursor.getCount()];
            activity.pointSpeeds = new float[activity.track.cursor.getCount()];

            float[] pointsArray = new float[activity.track.cursor.getCount() * 2];
            int i;

            if (activity.track.cursor.moveToFirst()) {
                long firstTime = activity.track.cursor.getLong(0);

                i = 0;

                do {
                    double latitude = activity.track.cursor.getDouble(1);
                    double longitude = activity.track.cursor.getDouble(2);
                    LatLng point = new LatLng(latitude, longitude);
                    points[i] = point;
                    // Milliseconds since the first fix, so the array can be searched with the
                    // video position. Example: fixes at 1000, 1500 and 3000 ms give 0, 500 and
                    // 2000.
                    activity.pointTimes[i] = (int) (activity.track.cursor.getLong(0) - firstTime);
                    // Speed in metres per second, as stored from Location.getSpeed while
                    // recording.
                    activity.pointSpeeds[i] = activity.track.cursor.getFloat(3);
                    i++;
                } while (activity.track.cursor.moveToNext());
            }

            activity.routeOverlay = new RouteOverlay(googleMap, points, activity.pointTimes, pointsArray);

            MediaController controller = new MediaController(activity);
            activity.videoView.setMediaController(controller);

            // The file name comes from the track's start time, the same value VideoRecorder passed
            // to createOutputFile when it recorded this track.
            File video = RecordingUtils.createOutputFile(activity, activity.track.time);
            activity.videoView.setVideoPath(video.getPath());
        } catch (Throwable e) {
            // Catches everything so that a failed load shows a message instead of crashing the map
            // callback.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
