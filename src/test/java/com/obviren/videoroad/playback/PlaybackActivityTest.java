/*
 * Exercises PlaybackActivity against a stored track of four fixes and an empty video file at the
 * path RecordingUtils gives. speedAt seeks the video view, runs one PositionUpdateTask pass by
 * hand, drains the main looper, then reads the speed and unit text. The menu tests drive rename,
 * delete and share through the latest alert dialog and the started intents. titleOf reads the
 * stored title on a separate database connection.
 */
package com.obviren.videoroad.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.obviren.videoroad.R;
import com.obviren.videoroad.RecordingUtils;
import com.obviren.videoroad.TrackDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

	/**
	 * The track's time, the point times and the video's file name all derive from this value, so
	 * they line up.
	 */
	static final long TIME = 1700000000000L;
	Context context = RuntimeEnvironment.getApplication();
	long trackId;
	File video;

	@Before
	public void storeTrack() throws Exception {
		SQLiteDatabase db = new TrackDatabase(context).getWritableDatabase();
		ContentValues track = new ContentValues();
		track.put("time", TIME);
		track.put("title", "Track 1");
		trackId = db.insert("tracks", null, track);
		// fixes at 0, 1000, 2000 and 3000 ms with 10, 20, 30 and 40 m/s
		for (int i = 0; i < 4; i++) {
			ContentValues point = new ContentValues();
			point.put("track_id", trackId);
			point.put("time", TIME + i * 1000);
			point.put("latitude", 52.5 + i / 100.0);
			point.put("longitude", 13.4);
			point.put("speed", 10 * (i + 1));
			db.insert("points", null, point);
		}
		db.close();
		// An empty file at the path the activity looks up is enough for the video view and for the
		// delete check.
		video = RecordingUtils.createOutputFile(context, TIME);
		assertTrue(video.createNewFile());
	}

	private PlaybackActivity play(long id) {
		Intent intent = new Intent(context, PlaybackActivity.class).putExtra(PlaybackActivity.TRACK_ID_EXTRA, id);
		return Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
	}

	private static String speedAt(PlaybackActivity activity, int position) {
		activity.videoView.seekTo(position);
		// A fresh task is run once instead of waiting for scheduled updates, so each call gives
		// exactly one refresh for the seeked position.
		new PositionUpdateTask(activity, new Handler(Looper.getMainLooper())).run();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(R.id.textSpeed)).getText() + ""
				+ ((TextView) activity.findViewById(R.id.textSpeedUnit)).getText();
	}

	@Test
	public void playsTrackWithSpeedOfTheFixAtThePosition() {
		PlaybackActivity activity = play(trackId);
		assertEquals("Track 1", activity.getTitle());
		assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.video)).getVideoPath());
		// The expectations map positions to fixes: 1500 ms takes the 1000 ms fix, 20 m/s * 3.6 =
		// 72 km/h; 0 ms gives 10 m/s = 36 km/h; 9000 ms lies past the last fix and keeps its 40
		// m/s = 144 km/h.
		assertEquals("72 km/h", speedAt(activity, 1500));
		assertEquals("36 km/h", speedAt(activity, 0));
		assertEquals("144 km/h", speedAt(activity, 9000));

		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.key_metric_units), false).commit();
		// A fresh activity reads the imperial setting: 40 m/s is about 89.48 mph, shown as 89.
		assertEquals("89 mph", speedAt(play(trackId), 3000));
	}

	@Test
	public void missingTrackShowsMessage() {
		PlaybackActivity activity = play(trackId + 1);
		assertNotNull(ShadowToast.getLatestToast());
		// With no such track there are no fixes, so the speed text stays empty and only the unit
		// shows.
		assertEquals(" km/h", speedAt(activity, 0));
	}

	@Test
	public void renameStoresTitle() {
		PlaybackActivity activity = play(trackId);
		shadowOf(activity).clickMenuItem(R.id.menu_item_rename);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText title = (EditText) shadowOf(dialog).getView();
		assertEquals("Track 1", title.getText().toString());
		title.setText("Coast road");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Coast road", activity.getTitle());
		assertEquals("Coast road", titleOf(trackId));
	}

	@Test
	public void deleteRemovesTrackPointsAndVideoOnlyOnOk() {
		PlaybackActivity activity = play(trackId);
		shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
		// Cancel comes first: the title must remain and the activity must stay open.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Track 1", titleOf(trackId));
		assertFalse(activity.isFinishing());

		shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(null, titleOf(trackId));
		assertEquals(0, activity.database.getReadableDatabase().rawQuery("SELECT * FROM points", null).getCount());
		assertFalse(video.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheVideo() {
		PlaybackActivity activity = play(trackId);
		shadowOf(activity).clickMenuItem(R.id.menu_item_send_to);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/3gpp", send.getType());
		assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Clicks a button of the most recent dialog, then idles the main looper so posted handlers run
	 * before the asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens and closes its own TrackDatabase on each call; null means there is no row with that
	 * id.
	 */
	private String titleOf(long id) {
		try (TrackDatabase database = new TrackDatabase(context); Cursor cursor = database.getReadableDatabase()
				.rawQuery("SELECT title FROM tracks WHERE _id = ?", new String[] { "" + id })) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}
}
