/*
 * Starts recording when the preview surface is created and stops it when the surface is destroyed.
 * surfaceCreated opens the camera and picks a preview size, then starts the preview and unlocks
 * the camera for MediaRecorder. It then opens the database, starts a VideoRecorder, inserts a new
 * track row and counts down readyGate. The map callback counts down the same gate, and
 * RecordingStarter, which reads trackId, database and map, is the runnable the gate was built
 * with. Any failure, and any surface destruction, runs the same null-guarded teardown and then
 * finishes the activity.
 */
package com.obviren.videoroad.recording;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.obviren.videoroad.RecordingUtils;
import com.obviren.videoroad.TrackDatabase;

import java.util.List;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    final RecordingActivity activity;

    PreviewSurfaceCallback(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            activity.camera = Camera.open();
            Camera.Parameters parameters = activity.camera.getParameters();
            CamcorderProfile profile = RecordingUtils.getRecordingProfile(activity);
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Falls back to the first supported size when none matches the profile exactly.
            // Example: a 1280x720 profile and sizes {1920x1080, 1280x720} select 1280x720.
            Camera.Size previewSize = sizes.get(0);

            for (Camera.Size s : sizes) {
                if ((s.width == profile.videoFrameWidth)
                        && (s.height == profile.videoFrameHeight)) {
                    previewSize = s;
                    break;
                }
            }

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            activity.camera.setParameters(parameters);
            activity.camera.setPreviewDisplay(holder);
            activity.camera.startPreview();
            // Unlocking releases the camera so that MediaRecorder, built just below, can use it.
            activity.camera.unlock();

            activity.database = new TrackDatabase(activity.getApplicationContext());
            // The same start time names the video file (inside VideoRecorder) and fills
            // tracks.time, and playback relies on that to find the video again.
            long startTime = System.currentTimeMillis();
            Configuration c = activity.getResources().getConfiguration();
            boolean landscape = (c.orientation == Configuration.ORIENTATION_LANDSCAPE);

            activity.recorder =
                    new VideoRecorder(activity, holder.getSurface(), activity.camera, startTime);

            // create a new track titled after the next track number
            Cursor cursor = activity.database.getReadableDatabase()
                    .query("tracks", new String[]{"MAX(_id)"}, null, null, null, null, null);
            // Example: with 7 as the largest existing id, the new track is titled "Track 8".
            String title = "Track " + (cursor.moveToNext() ? cursor.getLong(0) + 1L : 1L);
            cursor.close();

            SQLiteDatabase db = activity.database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("time", startTime);
            values.put("title", title);
            values.put("landscape", landscape);

            // insertOrThrow throws on failure, so a failed insert reaches the teardown below
            // instead of leaving an invalid id.
            activity.trackId = db.insertOrThrow("tracks", null, values);

            // This countdown comes only after trackId and database are set, which RecordingStarter
            // needs.
            activity.readyGate.countDown();
        } catch (Exception e) {
            Log.e(RecordingActivity.TAG, "start recording", e);
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }

            if (activity.recorder != null) {
                new MediaScanClient(activity, activity.recorder.getOutputFile().getAbsolutePath());
                activity.recorder.stop();
                activity.recorder = null;
            }

            if (activity.locationTracker != null) {
                activity.locationTracker.stop();
                activity.locationTracker = null;
            }

            if (activity.camera != null) {
                // The camera is locked back from the recorder before the preview stops and the
                // camera is released.
                activity.camera.lock();
                activity.camera.stopPreview();
                activity.camera.release();
                activity.camera = null;
            }

            activity.finish();
        }
    }


    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }

        if (activity.recorder != null) {
            new MediaScanClient(activity, activity.recorder.getOutputFile().getAbsolutePath());
            activity.recorder.stop();
            activity.recorder = null;
        }

        if (activity.locationTracker != null) {
            activity.locationTracker.stop();
            activity.locationTracker = null;
        }

        if (activity.camera != null) {
            activity.camera.lock();
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }

        activity.finish();
    }
}
