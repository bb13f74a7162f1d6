/*
 * Recording screen that captures video while logging and drawing the GPS route. onCreate registers
 * PreviewSurfaceCallback on the preview surface, requests the map and wires the stop button. The
 * camera, recorder, database, track id, location tracker, route drawer and timer are package
 * fields filled and cleared by those callbacks. readyGate is counted down once when the surface
 * setup succeeds and once when the map is ready.
 */
package com.obviren.videoroad.recording;

import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.obviren.videoroad.CountdownRunner;
import com.obviren.videoroad.R;
import com.obviren.videoroad.TrackDatabase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.util.Timer;

public class RecordingActivity extends AppCompatActivity {

    /**
     * Log tag used when starting the recording fails.
     */
    final static String TAG = RecordingActivity.class.getSimpleName();

    GoogleMap map;

    Camera camera;
    VideoRecorder recorder;

    TrackDatabase database;

    LocationTracker locationTracker;
    long trackId;

    TrackPathDrawer routeDrawer;
    Timer timer;

    /**
     * Built with RecordingStarter; PreviewSurfaceCallback and RecordingMapCallback count it down.
     */
    CountdownRunner readyGate =
            new CountdownRunner(new RecordingStarter(this));

    /**
     * Called by GpsLocationListener for each stored fix; routeDrawer is created in
     * RecordingStarter.
     */
    public final void drawLocation(Location l) {
        routeDrawer.addPoint(l);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        getSupportActionBar().hide();

        setContentView(R.layout.recording);

        final VideoView previewView = findViewById(R.id.video);
        SurfaceHolder previewHolder = previewView.getHolder();
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewHolder.addCallback(new PreviewSurfaceCallback(this));

        MapFragment mapFragment =
                (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new RecordingMapCallback(this));

        (findViewById(R.id.btnStopRecording)).setOnClickListener(new StopClickListener(this));
    }
}
