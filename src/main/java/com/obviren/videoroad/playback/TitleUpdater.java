/*
 * Runnable that copies the track's current title into the activity title; PlaybackActivity passes
 * it to RenameDialog.
 */
package com.obviren.videoroad.playback;

final class TitleUpdater implements Runnable {

    final PlaybackActivity activity;

    TitleUpdater(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setTitle(activity.track.title);
    }
}
