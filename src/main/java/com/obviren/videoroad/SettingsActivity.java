package com.obviren.videoroad;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Recording quality, record audio and metric units, read by RecordingUtils, VideoRecorder and
 * PlaybackActivity, and the app's web page.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle state) {
		super.onCreate(state);
		addPreferencesFromResource(R.xml.preferences);
		findPreference(getString(R.string.key_website)).setOnPreferenceClickListener(new WebsiteClickListener(this));
	}
}
