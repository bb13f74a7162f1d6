/*
 * Turns the first GPS fix into a readable place name and stores it as the track title.
 * doInBackground asks the Geocoder for one address and joins its lines with newlines, for example
 * lines "A" and "B" become "A\nB". Any error leaves an empty result. onPostExecute then writes the
 * title only for a non-empty result while the tracker still holds a database, which
 * LocationTracker.stop clears.
 */
package com.obviren.videoroad.recording;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

/** geocode coordinates to get location names */
final class GeocodeTask extends AsyncTask<Location, Void, String> {

    final GpsLocationListener listener;

    GeocodeTask(GpsLocationListener listener) {
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(Location... params) {
        String result = "";

        try {
            Location location = params[0];
            Geocoder geocoder = new Geocoder(listener.tracker.activity);
            List<Address> addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);

                // The upper bound is inclusive because getMaxAddressLineIndex returns the last
                // valid index, not a count.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); ++i) {
                    String line = address.getAddressLine(i);
                    result += line;

                    // The newline goes only between lines, so the result never ends with a
                    // separator.
                    if (i != address.getMaxAddressLineIndex()) {
                        result += "\n";
                    }
                }
            }
        } catch (Throwable t) {
            // silently ignore any geocoding errors
        }

        return result;
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null database means tracking was stopped before the lookup finished, so the title is
        // not written.
        if ((result.length() != 0) && (listener.tracker.database != null)) {
            listener.tracker.database.updateTitle(listener.tracker.trackId, result);
        }
    }
}
