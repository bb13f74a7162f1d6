/*
 * Preference click handler that opens the app's web page in a browser through an ACTION_VIEW
 * intent.
 */
package com.obviren.videoroad;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class WebsiteClickListener implements Preference.OnPreferenceClickListener {

	WebsiteClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	final SettingsActivity activity;

	public final boolean onPreferenceClick(Preference preference) {
		final String link = "http://blog.example/2010/12/videoroad.html";
		final Uri uri = Uri.parse(link);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}

}
