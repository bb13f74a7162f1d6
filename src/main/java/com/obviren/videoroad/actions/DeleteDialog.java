/*
 * Confirms, then removes one track. showDeleteConfirm stores the track and shows an OK/Cancel
 * dialog with this object as the OK listener only, so onClick runs just for OK; it clears the
 * database rows, removes the video file and hands control back through the callback.
 */
package com.obviren.videoroad.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.obviren.videoroad.R;
import com.obviren.videoroad.RecordingUtils;
import com.obviren.videoroad.Track;
import com.obviren.videoroad.TrackDatabase;

/**
 * Asks to confirm; on OK the track's points, its row and its video go, then onDeleted runs.
 */
public final class DeleteDialog implements DialogInterface.OnClickListener {

	private final Context context;
	private final TrackDatabase database;
	private final Runnable onDeleted;
	/**
	 * Set by showDeleteConfirm and read by onClick, so a dialog must have been shown before any
	 * click arrives.
	 */
	private Track track;

	public DeleteDialog(Context context, TrackDatabase database, Runnable onDeleted) {
		this.context = context;
		this.database = database;
		this.onDeleted = onDeleted;
	}

	public final void showDeleteConfirm(Track track) {
		this.track = track;
		new AlertDialog.Builder(context).setTitle(R.string.delete).setMessage(R.string.delete_confirm)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// One id argument serves both deletes: points match it on track_id, the track row on _id.
		String[] id = new String[] { Long.toString(track.id) };
		SQLiteDatabase db = database.getWritableDatabase();
		db.delete("points", "track_id=?", id);
		db.delete("tracks", "_id=?", id);
		// the video, as MapReadyCallback finds it
		RecordingUtils.createOutputFile(context, track.time).delete();
		onDeleted.run();
	}
}
