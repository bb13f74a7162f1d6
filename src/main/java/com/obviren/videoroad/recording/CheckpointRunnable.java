/*
 * Runs on the handler's thread every ten seconds while recording and checks the free storage
 * space. If that check throws, it shows the message and tears the recording down in a fixed order:
 * it cancels the timer, requests a media scan of the output file and stops the recorder, stops the
 * location tracker, then locks, stops and releases the camera before finishing the activity. Each
 * field is nulled afterwards, so the identical teardown in PreviewSurfaceCallback skips any part
 * already done.
 */
package com.obviren.videoroad.recording;

import android.widget.Toast;

import com.obviren.videoroad.RecordingUtils;

final class CheckpointRunnable implements Runnable {

    final CheckpointTask task;

    CheckpointRunnable(CheckpointTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            RecordingUtils.checkStorageSpace();
        } catch (Throwable e) {
            Toast.makeText(task.starter.activity, e.getMessage(), Toast.LENGTH_LONG).show();

            // stop video capture

            if (task.starter.activity.timer != null) {
                task.starter.activity.timer.cancel();
                task.starter.activity.timer = null;
            }

            if (task.starter.activity.recorder != null) {
                // The scan request is made while the recorder still holds the output file path.
                new MediaScanClient(task.starter.activity, task.starter.activity.recorder.getOutputFile().getAbsolutePath());
                task.starter.activity.recorder.stop();
                task.starter.activity.recorder = null;
            }

            if (task.starter.activity.locationTracker != null) {
                task.starter.activity.locationTracker.stop();
                task.starter.activity.locationTracker = null;
            }

            if (task.starter.activity.camera != null) {
                // The camera was unlocked for the recorder in surfaceCreated. It is locked back
                // here before the preview is stopped and the camera released.
                task.starter.activity.camera.lock();
                task.starter.activity.camera.stopPreview();
                task.starter.activity.camera.release();
                task.starter.activity.camera = null;
            }

            task.starter.activity.finish();
        }
    }
}
