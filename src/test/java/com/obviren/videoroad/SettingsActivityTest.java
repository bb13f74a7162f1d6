/*
 * Opens the settings screen under Robolectric and checks its four entries. It fires the website
 * entry's click listener directly and reads the started view intent. It then registers low and
 * high camcorder profiles for camera 0 and checks that RecordingUtils.getRecordingProfile follows
 * the quality preference.
 */
package com.obviren.videoroad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	@SuppressWarnings("deprecation")
	public void entriesOpenTheWebsiteAndSetTheQuality() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceScreen screen = activity.getPreferenceScreen();
		assertEquals(4, screen.getPreferenceCount());

		Preference website = activity.findPreference(activity.getString(R.string.key_website));
		website.getOnPreferenceClickListener().onPreferenceClick(website);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http", view.getData().getScheme());

		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
		// Each profile's video width is 320 * (quality + 1), so the two differ: QUALITY_LOW (0)
		// gives 320 and QUALITY_HIGH (1) gives 640.
		for (int quality : new int[] { CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH }) {
			ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(
					30, quality, 1, 1, 1000, 30, 320 * (quality + 1), 240, 1, 1000, 8000, 1));
		}
		// With the preference unset the high profile comes back; storing "0" through the
		// ListPreference switches it to the low one.
		assertEquals(CamcorderProfile.QUALITY_HIGH, RecordingUtils.getRecordingProfile(activity).quality);
		((ListPreference) activity.findPreference(activity.getString(R.string.key_recording_quality))).setValue("0");
		assertEquals(CamcorderProfile.QUALITY_LOW, RecordingUtils.getRecordingProfile(activity).quality);
	}
}
