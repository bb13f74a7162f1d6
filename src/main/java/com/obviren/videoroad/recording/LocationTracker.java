/*
 * Owns the GPS subscription for one track and the state its listener shares: the activity, the
 * track id, the database and the first-fix flag. The constructor subscribes right away. stop
 * unsubscribes and nulls the database, and both GpsLocationListener and GeocodeTask check that
 * field before writing.
 */
package com.obviren.videoroad.recording;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.obviren.videoroad.TrackDatabase;

final class LocationTracker {

    /**
     * Field initializers run before the constructor body, so the listener already exists when it
     * is registered below.
     */
    private LocationListener listener = new GpsLocationListener(this);

    RecordingActivity activity;
    long trackId;

    TrackDatabase database;
    boolean firstFixReceived = false;

    LocationTracker(RecordingActivity recordingActivity, long trackId, TrackDatabase database) {
        activity = recordingActivity;
        this.trackId = trackId;
        this.database = database;

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Updates arrive at most every 1000 ms, and only after moving at least 5 metres.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, listener);
    }

    final void stop() {
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        locationManager.removeUpdates(listener);
        database = null;
    }
}
