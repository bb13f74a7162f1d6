/*
 * Stop button handler that only finishes the activity; no recording teardown happens here.
 */
package com.obviren.videoroad.recording;

import android.view.View;

final class StopClickListener implements View.OnClickListener {

    final RecordingActivity activity;

    StopClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
