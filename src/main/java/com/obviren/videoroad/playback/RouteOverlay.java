/*
 * Draws the whole recorded route as one blue polyline and keeps a marker on the point that matches
 * the video position. The constructor centres the camera and adds the marker at the first point,
 * but only when points exist. updatePosition moves that marker to the point whose time interval
 * contains the given position.
 */
package com.obviren.videoroad.playback;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/** display video route for a given track on a map */
final class RouteOverlay {

    private final GoogleMap map;
    private Marker marker;

    private final int[] times;
    private final LatLng[] points;
    private int position;

    private final float[] speeds;

    RouteOverlay(GoogleMap googleMap, LatLng[] points, int[] times, float[] speeds) {
        this.map = googleMap;
        this.points = points;
        this.times = times;
        this.speeds = speeds;

        PolylineOptions p = new PolylineOptions();
        p.add(points);
        p.color(Color.BLUE);
        googleMap.addPolyline(p);

        // With no points no marker is created, and updatePosition then returns without doing
        // anything.
        if (points.length > 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(points[0]));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(points[0]);
            marker = googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Takes a position in milliseconds on the same scale as times.
     */
    void updatePosition(int newPosition) {
        if (marker == null)  {
            return;
        }

        position = newPosition;

        int i = 0;

        // Picks the first i with times[i] <= position < times[i+1], or the last point once
        // position has reached the last time. Example: with times {0, 500, 2000}, position 1200
        // selects i = 1 and position 2500 selects i = 2.
        for (int time : times) {
            if ((position >= time)
                    && ( (i + 1 >= times.length) || (position < times[i+1]))) {
                marker.setPosition(points[i]);
                break;
            }

            i++;
        }
    }
}
