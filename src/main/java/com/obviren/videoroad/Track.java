/*
 * Plain holder for one track's id, title and time, plus its cursor and owning database.
 */
package com.obviren.videoroad;

import android.database.Cursor;

public final class Track {
	
	public Track(TrackDatabase database) {
		this.database = database;
	}
	
	final TrackDatabase database;
	public long id;
	public String title;
	public long time;
	public Cursor cursor;
	
}
