/*
 * Runs MainActivity under Robolectric against the app's track database and package manager. One
 * test seeds three tracks out of time order, then checks the row order, the id passed to playback
 * and the two menu targets. The others back-date the installed APK file and check whether the
 * rating dialog appears. start takes the activity through setup to resumed, so onResume has
 * already queried the tracks.
 */
package com.obviren.videoroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obviren.videoroad.playback.PlaybackActivity;
import com.obviren.videoroad.recording.RecordingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void listsTracksNewestFirstAndOpensTheTappedOne() {
		SQLiteDatabase db = new TrackDatabase(context).getWritableDatabase();
		long[] ids = new long[3];
		for (int i = 0; i < 3; i++) {
			ContentValues values = new ContentValues();
			// The times lie 0, 900000 and 500000 ms past the first, so newest first reads Track 2,
			// Track 3, Track 1.
			values.put("time", new long[] { 1700000000000L, 1700000900000L, 1700000500000L }[i]);
			values.put("title", "Track " + (i + 1));
			ids[i] = db.insert("tracks", null, values);
		}
		db.close();

		MainActivity activity = start();
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, list.getCount());
		String[] titles = new String[3];
		for (int i = 0; i < 3; i++) {
			titles[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString();
		}
		assertEquals("Track 2,Track 3,Track 1", String.join(",", titles));

		// Position 1 is Track 3, the third row inserted, hence the expected id is ids[2].
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ids[2], intent.getLongExtra(PlaybackActivity.TRACK_ID_EXTRA, -1));

		shadowOf(activity).clickMenuItem(R.id.menu_item_record);
		assertEquals(RecordingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_item_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Back-dates the install: sourceDir now names a new temp file whose last-modified time lies
	 * the given number of days back, for example 4 days is 4 * 86400000 = 345600000 ms earlier.
	 */
	private void installedDaysAgo(int days) throws Exception {
		File apk = File.createTempFile("base", ".apk");
		// The 24L literal makes the product long; in int, any value above 24 days would pass 2^31
		// - 1 ms and overflow.
		apk.setLastModified(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.sourceDir = apk.getPath();
	}

	@Test
	public void asksForRatingOnceThreeDaysAfterInstall() throws Exception {
		installedDaysAgo(4);
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Presses OK on the rating dialog, then idles the main looper so posted work runs before
		// the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.obviren.videoroad"), market.getData());

		// Clearing the recorded dialogs means that a second start showing none leaves
		// getLatestAlertDialog null, which shows the question is asked only once.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newInstallIsNotAskedForRating() throws Exception {
		installedDaysAgo(2);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
