/*
 * Starts RecordingActivity under Robolectric with a registered back camera, a high-quality
 * camcorder profile, registered storage space, AsyncTasks run inline and GPS enabled. It then
 * fires surfaceCreated so recording begins. The tests feed GPS fixes and check the stored points
 * and an address title from StreetGeocoder. They stop through the stop button plus
 * surfaceDestroyed and check that recorder and camera are released, even when MediaRecorder.stop
 * throws. They also shrink free space to check that a checkpoint ends recording.
 */
package com.obviren.videoroad.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.obviren.videoroad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityTest.StreetGeocoder.class)
public class RecordingActivityTest {

	/** The device's geocoder, answering every position with one two-line address. */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Main Street");
			address.setAddressLine(1, "Springfield");
			return Collections.singletonList(address);
		}
	}

	/** The device's recorder when stop comes before any frame is written. */
	@Implements(MediaRecorder.class)
	public static class EarlyStopRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			throw new RuntimeException("stop failed");
		}
	}

	RecordingActivity activity;
	VideoView video;

	@Before
	public void startRecording() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
				30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H264,
				2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
		// Registers the external storage directory with 100000 blocks, 50000 free and 50000
		// available; fullStorageStopsRecording later cuts both to one.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// AsyncTasks run on the calling thread, so their results exist as soon as the triggering
		// call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf((LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		video = activity.findViewById(R.id.video);
		// The test surface holder does not report a surface by itself; calling each registered
		// surfaceCreated is what lets recording start.
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(video.getHolder());
		}
	}

	private static Location fix(double latitude, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(13.4);
		location.setTime(time);
		// Elapsed realtime follows the time in nanoseconds, so 1000 ms gives 1000000000 ns.
		location.setElapsedRealtimeNanos(time * 1000000);
		return location;
	}

	private String title() {
		Cursor track = activity.database.getReadableDatabase().rawQuery("SELECT title FROM tracks", null);
		track.moveToFirst();
		return track.getString(0);
	}

	/**
	 * The recorder field cannot be reached directly from here, so reflection reads the
	 * MediaRecorder held by the activity's VideoRecorder.
	 */
	private ShadowMediaRecorder recorder() throws Exception {
		Field field = VideoRecorder.class.getDeclaredField("recorder");
		field.setAccessible(true);
		return shadowOf((MediaRecorder) field.get(activity.recorder));
	}

	/**
	 * The stop button is clicked first, then every surfaceDestroyed callback runs, as when the
	 * view's surface goes away.
	 */
	private void stop() {
		activity.findViewById(R.id.btnStopRecording).performClick();
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(video.getHolder());
		}
	}

	@Test
	public void recordsVideoAndTrackUntilStop() throws Exception {
		ShadowMediaRecorder recorder = recorder();
		String path = recorder.getOutputPath();
		// The file name is twelve digits plus .3gp, under the app's external files directory.
		assertTrue(path, path.matches(".*/Android/data/com\\.obviren\\.videoroad/files/\\d{12}\\.3gp"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// A track row with a numbered title already exists before any fix arrives.
		assertEquals("Track 1", title());

		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(52.5, 1000));
		shadowOf(locations).simulateLocation(fix(52.6, 2000));
		// Idling the main looper delivers the queued fixes before the points and the title are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		Cursor points = activity.database.getReadableDatabase().rawQuery(
				"SELECT latitude FROM points WHERE track_id = ? ORDER BY time", new String[] { "" + activity.trackId });
		assertEquals(2, points.getCount());
		points.moveToLast();
		assertEquals(52.6, points.getDouble(0), 0);
		assertEquals("Main Street\nSpringfield", title());

		// The camera is kept before stop, because the test then checks this very object for
		// release.
		Camera camera = activity.camera;
		stop();
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	@Config(shadows = EarlyStopRecorder.class)
	public void stopBeforeAnyFrameStillReleasesRecorderAndCamera() throws Exception {
		ShadowMediaRecorder recorder = recorder();
		Camera camera = activity.camera;
		stop();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void fullStorageStopsRecording() {
		// Only one free and one available block now remain; one checkpoint pass is then run by
		// hand instead of waiting for its schedule.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1, 1);
		Camera camera = activity.camera;
		new CheckpointTask(new RecordingStarter(activity), new android.os.Handler()).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD card is full", ShadowToast.getTextOfLatestToast());
		assertNull(activity.recorder);
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.isFinishing());
	}
}
