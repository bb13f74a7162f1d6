/*
 * SQLite helper for tracks and their location points, kept in two tables at schema version 3.
 * Fresh installs get the full schema from onCreate, while onUpgrade adds the columns introduced
 * after version 1, and updateTitle renames a track.
 */
package com.obviren.videoroad;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrackDatabase extends SQLiteOpenHelper {

	public TrackDatabase(Context context) {
		// Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases, so a
		// schema change needs both a step there and the matching column in onCreate.
		super(context, "tracks.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		String sql;
		sql = "CREATE TABLE tracks (" //
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " //
				+ "time TEXT NOT NULL, " //
				+ "title TEXT NOT NULL, " //
				+ "landscape INTEGER DEFAULT 0" //
				+ ");";
		database.execSQL(sql);
		sql = "CREATE TABLE points (" //
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " //
				+ "track_id INTEGER NOT NULL, " //
				+ "time INTEGER NOT NULL, " //
				+ "latitude DOUBLE NOT NULL, " //
				+ "longitude DOUBLE NOT NULL, " //
				+ "speed FLOAT DEFAULT NULL, " //
				+ "altitude FLOAT DEFAULT NULL, " //
				+ "bearing FLOAT DEFAULT NULL" //
				+ ");";
		database.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;
		// Steps are cumulative rather than else-if: a version 1 database runs both, a version 2
		// database only the second.
		if (oldVersion < 2) {
			sql = "ALTER TABLE tracks ADD COLUMN " //
					+ "landscape INTEGER DEFAULT 0;";
			db.execSQL(sql);
		}
		if (oldVersion < 3) {
			sql = "ALTER TABLE points ADD COLUMN ";
			String speed = sql + "speed FLOAT DEFAULT NULL;";
			String altitude = sql + "altitude FLOAT DEFAULT NULL;";
			String bearing = sql + "bearing FLOAT DEFAULT NULL;";
			String[] sqls = new String[] { speed, altitude, bearing };
			for (int i = 0; i < sqls.length; i++) {
				db.execSQL(sqls[i]);
			}
		}
	}

	public final void updateTitle(long id, String title) {
		// get database
		SQLiteDatabase database = getWritableDatabase();
		// prepare values
		ContentValues values = new ContentValues();
		values.put("title", title);
		// update values; the id is a long and is concatenated straight into the WHERE clause, so no
		// whereArgs are needed.
		database.update("tracks", values, "_id=" + id, null);
	}
	
}
