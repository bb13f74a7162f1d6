/*
 * Recording helpers: the camcorder profile chosen in preferences, a timestamped output file under
 * the app's external files folder, a free-space check and a one-time prompt to rate the app.
 * Errors in the first three reach the caller as undeclared throws through sneakyThrow, while the
 * rate prompt swallows all of its failures.
 */
package com.obviren.videoroad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.Time;

import java.io.File;

public final class RecordingUtils {

	public static CamcorderProfile getRecordingProfile(Context context) {
		// The preference holds the quality constant as a string; a non-numeric value makes
		// parseInt throw NumberFormatException.
		int quality = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_recording_quality), context.getString(R.string.recording_quality_default_value)));
		return CamcorderProfile.get(quality);
	}

	public static File createOutputFile(Context context, long time) {
		// get folder
		File videos = new File(Environment.getExternalStorageDirectory(), "Android/data");
		File volume = new File(videos, context.getPackageName());
		File folder = new File(volume, "files");
		// create folder
		if (!folder.exists()) {
			boolean created = folder.mkdirs();
			if (!created) {
				String message = "Can't create folder " + folder.toString();
				throw sneakyThrow(new Exception(message));
			}
		}
		// make file name
		Time t = new Time();
		t.set(time);
		// Two digits each for year, month, day, hour, minute and second, so two files made within
		// the same second get the same name.
		String filename = t.format("%y%m%d%H%M%S") + ".3gp";
		// make file
		File file = new File(folder, filename);
		return file;
	}

	public static void checkStorageSpace() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		long count = stat.getAvailableBlocks();
		long size = stat.getBlockSize();
		// For example 2000 free blocks of 4096 bytes give 8,192,000 bytes, under the
		// 10,485,760-byte minimum, so the check throws.
		long space = count * size;
		long minSpace = 10 * 1024 * 1024;
		if (space < minSpace) {
			throw sneakyThrow(new Exception("SD card is full"));
		}
	}

	public static void showRateDialog(Context context) {
		try {
			// get package
			String packName = context.getPackageName();
			PackageManager manager = context.getPackageManager();
			ApplicationInfo appInfo = manager.getApplicationInfo(packName, 0);
			String path = appInfo.sourceDir;
			// get install time
			File file = new File(path);
			// The APK file's modification time stands in for the install time.
			long installTime = file.lastModified();
			long nowTime = System.currentTimeMillis();
			long diff = nowTime - installTime;
			// read preference
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			boolean rateAlreadyAsked = preferences.getBoolean("rateAlreadyAsked", false);
			// 259,200,000 ms; the int product fits before widening to long.
			long days3 = 3 * 24 * 60 * 60 * 1000;
			// already asked -> stop
			if (rateAlreadyAsked) {
				return;
			}
			// not asked and more 3 days
			else if (diff >= days3) {
				// disable future question
				SharedPreferences.Editor editor = preferences.edit();
				// The flag is saved before the dialog is built, so the prompt appears at most once
				// even if showing it fails.
				editor.putBoolean("rateAlreadyAsked", true);
				editor.apply();
				// build dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.market);
				builder.setMessage(R.string.please_rate);
				DialogInterface.OnClickListener listener = new MarketClickListener(packName, context);
				builder.setPositiveButton(R.string.rate, listener);
				builder.setNegativeButton(android.R.string.cancel, null);
				AlertDialog dialog = builder.create();
				// show dialog
				dialog.show();
			}
		} catch (Throwable exception) {
			// failures are ignored
		}
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call, so callers need no throws clause; the
		// return type only lets them write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
