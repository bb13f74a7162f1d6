/*
 * Playback screen that shows a recorded video beside its GPS route and the current speed. onCreate
 * opens the database and asks for the map asynchronously. MapReadyCallback then fills track,
 * pointTimes, pointSpeeds and routeOverlay. onResume starts the video and a one-second timer whose
 * posted SpeedUpdater reads these fields, and onPause stops both. The menu hands the track to
 * share, rename and delete actions, and onDestroy closes the points cursor and the database.
 */
package com.obviren.videoroad.playback;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.VideoView;

import com.obviren.videoroad.Track;
import com.obviren.videoroad.TrackDatabase;
import com.obviren.videoroad.actions.DeleteDialog;
import com.obviren.videoroad.actions.RenameDialog;
import com.obviren.videoroad.actions.ShareAction;
import com.google.android.gms.maps.MapFragment;

import java.util.Timer;

/**
 * Video playback activity
 */
public class PlaybackActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the long id of the track to play.
     */
    public static String TRACK_ID_EXTRA = "track_id";

    TrackDatabase database;
    /**
     * Assigned in MapReadyCallback; it stays null until the map is ready.
     */
    Track track;

    VideoView videoView;
    private Timer timer;

    RouteOverlay routeOverlay;
    /**
     * Millisecond offsets from the first fix, in ascending order, parallel to pointSpeeds.
     */
    int[] pointTimes;
    float[] pointSpeeds;
    /**
     * Refreshed on every resume from the metric-units preference; it defaults to true when that
     * preference is unset.
     */
    boolean metricUnits;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(com.obviren.videoroad.R.layout.playback);

        database = new TrackDatabase(this);

        videoView = findViewById(com.obviren.videoroad.R.id.video);

        MapFragment mapFragment =
                (MapFragment) getFragmentManager().findFragmentById(com.obviren.videoroad.R.id.map);
        // The track loads only when the map is ready, so every field set by MapReadyCallback can
        // still be null while the activity is first shown.
        mapFragment.getMapAsync(new MapReadyCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.obviren.videoroad.R.menu.item_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The points cursor is closed here, before the database that produced it.
        if (track != null) {
            if (track.cursor != null) {
                track.cursor.close();
                track.cursor = null;
            }
        }

        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.obviren.videoroad.R.id.menu_item_send_to:
                new ShareAction(this).shareTrack(track);
                break;

            case com.obviren.videoroad.R.id.menu_item_rename:
                new RenameDialog(this, database, new TitleUpdater(this)).showRenameDialog(track);

                break;

            case com.obviren.videoroad.R.id.menu_item_delete:
                new DeleteDialog(this, database, new ActivityFinisher(this)).showDeleteConfirm(track);
                break;

        }

        // Returns true for every item, including ids that match no case.
        return true;
    }

    @Override
    protected void onPause() {
        // Stops the video first; the timer is cancelled next so no further speed updates get
        // posted.
        videoView.stopPlayback();

        // The timer is recreated in each onResume, so every pause cancels the one from the
        // matching resume.
        timer.cancel();
        timer = null;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.start();

        // The Handler is created on the thread running onResume, so each posted SpeedUpdater runs
        // on that thread.
        Handler handler = new Handler();
        timer = new Timer();
        // First tick right away, then once every 1000 ms.
        timer.schedule(new PositionUpdateTask(this, handler), 0, 1000);

        metricUnits =
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        getString(com.obviren.videoroad.R.string.key_metric_units), true);

        ((TextView) findViewById(com.obviren.videoroad.R.id.textSpeedUnit))
                .setText(metricUnits ? " km/h" : " mph");
    }
}
