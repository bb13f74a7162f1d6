/*
 * Edits a track's title in a dialog. showRenameDialog remembers the track and builds an EditText
 * prefilled with its current title. onClick is attached only to OK; it copies the edited text into
 * the track object and then into the database before running the callback.
 */
package com.obviren.videoroad.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.obviren.videoroad.R;
import com.obviren.videoroad.Track;
import com.obviren.videoroad.TrackDatabase;

/**
 * Asks for a track's new title; on OK it is stored and set on the track, then onRenamed runs.
 */
public final class RenameDialog implements DialogInterface.OnClickListener {

	private final Context context;
	private final TrackDatabase database;
	private final Runnable onRenamed;
	private Track track;
	/**
	 * A new one is made by each showRenameDialog call, and onClick reads the one from the latest
	 * call.
	 */
	private EditText titleEdit;

	public RenameDialog(Context context, TrackDatabase database, Runnable onRenamed) {
		this.context = context;
		this.database = database;
		this.onRenamed = onRenamed;
	}

	public final void showRenameDialog(Track track) {
		this.track = track;
		titleEdit = new EditText(context);
		titleEdit.setText(track.title);
		new AlertDialog.Builder(context).setTitle(R.string.rename).setView(titleEdit)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		track.title = titleEdit.getText().toString();
		database.updateTitle(track.id, track.title);
		onRenamed.run();
	}
}
