/*
 * Runnable that closes the playback screen when run; PlaybackActivity passes it to DeleteDialog as
 * the action to take after a delete.
 */
package com.obviren.videoroad.playback;

final class ActivityFinisher implements Runnable {

    final PlaybackActivity activity;

    ActivityFinisher(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
