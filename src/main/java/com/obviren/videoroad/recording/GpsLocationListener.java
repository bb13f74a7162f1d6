/*
 * Receives each GPS fix for the tracker's track and inserts it as a row in the points table. That
 * table is what playback later reads ordered by time. After storing the fix it extends the live
 * route on the activity's map. On the first fix only, it starts a GeocodeTask to name the track.
 */
package com.obviren.videoroad.recording;

import android.content.ContentValues;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.obviren.videoroad.TrackDatabase;

final class GpsLocationListener implements LocationListener {

    final LocationTracker tracker;

    GpsLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // LocationTracker.stop nulls the database, so fixes that arrive after stopping are
        // dropped.
        if (tracker.database == null) {
            return;
        }

        // store the point of the track
        TrackDatabase database = tracker.database;
        ContentValues values = new ContentValues();
        values.put("track_id", tracker.trackId);
        // Location time in milliseconds; playback subtracts the first fix's time from this to line
        // it up with the video position.
        values.put("time", location.getTime());
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("speed", location.getSpeed());
        values.put("altitude", location.getAltitude());
        values.put("bearing", location.getBearing());
        database.getWritableDatabase().insert("points", null, values);

        tracker.activity.drawLocation(location);

        // geocode to obtain start location names
        if (!tracker.firstFixReceived) {
            tracker.firstFixReceived = true;
            new GeocodeTask(this).execute(location);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {

    }
}
