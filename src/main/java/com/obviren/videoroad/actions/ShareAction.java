/*
 * Builds an ACTION_SEND intent of type video/3gpp and starts it inside a chooser. Its stream is
 * the file URI of the video, whose path RecordingUtils derives from the track's time, and its
 * subject is the track's title.
 */
package com.obviren.videoroad.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obviren.videoroad.R;
import com.obviren.videoroad.RecordingUtils;
import com.obviren.videoroad.Track;

/**
 * Sends a track's video to another app, through a chooser.
 */
public final class ShareAction {

	private final Context context;

	public ShareAction(Context context) {
		this.context = context;
	}

	public final void shareTrack(Track track) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/3gpp");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(RecordingUtils.createOutputFile(context, track.time)));
		intent.putExtra(Intent.EXTRA_SUBJECT, track.title);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_to)));
	}
}
