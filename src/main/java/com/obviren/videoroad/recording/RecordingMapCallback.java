/*
 * Stores the map on the activity and then counts down readyGate, so the map is assigned before
 * that countdown.
 */
package com.obviren.videoroad.recording;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class RecordingMapCallback implements OnMapReadyCallback {

    final RecordingActivity activity;

    RecordingMapCallback(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        activity.map = googleMap;
        activity.readyGate.countDown();
    }
}
