/*
 * Keeps every received point in one PolylineOptions. For each new point it removes the previous
 * polyline and adds a new one built from all points so far. The camera is moved only for the first
 * point, when no polyline exists yet.
 */
package com.obviren.videoroad.recording;

import android.graphics.Color;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 *  draw a route polyline as it becomes available
 */
final class TrackPathDrawer {

    private final GoogleMap map;
    private final PolylineOptions options;

    private Polyline polyline;

    TrackPathDrawer(GoogleMap map) {
        this.map = map;
        this.options = new PolylineOptions();
        options.color(Color.BLUE);
    }

    final void addPoint(Location location) {
        LatLng l = new LatLng(location.getLatitude(), location.getLongitude());
        options.add(l);

        if (polyline != null) {
            // update polyline
            polyline.remove();
        } else {
            // move map when polyline is yet empty
            map.moveCamera(CameraUpdateFactory.newLatLng(l));
        }

        // Each call redraws the full route, so the work per fix grows with the number of points
        // recorded.
        polyline = map.addPolyline(options);
    }
}
