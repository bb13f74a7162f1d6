/*
 * Builds a version 1 tracks.db by hand, with the old tables, one track and one point. It then
 * opens the file through TrackDatabase so its upgrade path runs, and checks the new version, the
 * kept rows and the columns the upgrade adds.
 */
package com.obviren.videoroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackDatabaseTest {

	@Test
	public void schemaOneDatabaseIsUpgradedAndKeepsItsTracks() {
		Context context = RuntimeEnvironment.getApplication();
		// openOrCreateDatabase with a File needs the databases directory to exist already.
		context.getDatabasePath("tracks.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tracks.db"), null);
		old.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT NOT NULL, title TEXT NOT NULL)");
		old.execSQL("CREATE TABLE points (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER NOT NULL, "
				+ "time INTEGER NOT NULL, latitude DOUBLE NOT NULL, longitude DOUBLE NOT NULL)");
		old.execSQL("INSERT INTO tracks (time, title) VALUES ('1700000000000', 'Old road')");
		old.execSQL("INSERT INTO points (track_id, time, latitude, longitude) VALUES (1, 1700000000000, 52.5, 13.4)");
		// Version 1 makes the next open through TrackDatabase see an older schema and upgrade it
		// to 3.
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = new TrackDatabase(context).getReadableDatabase();
		assertEquals(3, db.getVersion());
		Cursor track = db.rawQuery("SELECT title, landscape FROM tracks", null);
		assertTrue(track.moveToFirst());
		assertEquals("Old road", track.getString(0));
		// Existing rows take the new columns' defaults: 0 for landscape, and null for the point's
		// speed, altitude and bearing.
		assertEquals(0, track.getInt(1));
		Cursor point = db.rawQuery("SELECT latitude, speed, altitude, bearing FROM points", null);
		assertTrue(point.moveToFirst());
		assertEquals(52.5, point.getDouble(0), 0);
		assertTrue(point.isNull(1) && point.isNull(2) && point.isNull(3));
	}
}
