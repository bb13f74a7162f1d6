package com.obviren.videoroad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.obviren.videoroad.playback.PlaybackActivity;
import com.obviren.videoroad.recording.RecordingActivity;

/**
 * The start: lists the recorded tracks, newest first, each row the title and the video's
 * thumbnail; a tapped row opens in playback.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, Runnable {

	TrackDatabase database;
	SimpleCursorAdapter adapter;
	ThumbnailLoader loader;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		database = new TrackDatabase(this);
		// onLoaded refreshes the list, so a thumbnail shows once it is loaded
		loader = new ThumbnailLoader(this);
		adapter = new SimpleCursorAdapter(this, android.R.layout.activity_list_item, null,
				new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.icon }, 0) {
			@Override
			public void setViewImage(ImageView view, String time) {
				// the video's path, as MapReadyCallback finds it
				String path = RecordingUtils.createOutputFile(MainActivity.this, Long.parseLong(time)).getPath();
				view.setImageBitmap(loader.getThumbnail(path));
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
		RecordingUtils.showRateDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// read again, so a new, renamed or deleted track shows on return
		adapter.changeCursor(database.getReadableDatabase().query("tracks", new String[] { "_id", "title", "time" },
				null, null, null, null, "CAST(time AS INTEGER) DESC"));
	}

	@Override
	public void onDestroy() {
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, PlaybackActivity.class).putExtra(PlaybackActivity.TRACK_ID_EXTRA, id));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_item_record:
				startActivity(new Intent(this, RecordingActivity.class));
				return true;
			case R.id.menu_item_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
