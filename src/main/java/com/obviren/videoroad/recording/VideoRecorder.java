/*
 * Wraps one MediaRecorder session on a camera that the caller has already unlocked. The
 * constructor configures video, and audio only when the record-audio preference is on (default
 * off), from the recording profile. It then starts writing to a file named after the start time.
 * If any step fails it releases the recorder, deletes the file and throws a new exception wrapping
 * the cause. stop is safe to call more than once, and getOutputFile keeps returning the path
 * afterwards for the media scan.
 */
package com.obviren.videoroad.recording;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.view.Surface;

import com.obviren.videoroad.R;
import com.obviren.videoroad.RecordingUtils;

import java.io.File;

/**
 * Captures video stream using camera and records it to a device memory
 *
 */
final class VideoRecorder {

    private MediaRecorder recorder;
    private File outputFile;

    VideoRecorder(Context context, Surface surface, Camera camera, long startTime) throws Exception {
        MediaRecorder r = null;

        try {
            // The file is created first so the cleanup below can delete it if a later step fails.
            outputFile = RecordingUtils.createOutputFile(context, startTime);

            r = new MediaRecorder();
            r.setCamera(camera);

            boolean audioRecording =
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean(context.getString(R.string.key_record_audio), false);

            // Sources are set before the output format, as MediaRecorder requires.
            r.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

            if (audioRecording) {
                r.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            }

            CamcorderProfile profile = RecordingUtils.getRecordingProfile(context);

            // apply video, audio profile
            r.setOutputFormat(profile.fileFormat);
            r.setVideoFrameRate(profile.videoFrameRate);
            r.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            r.setVideoEncodingBitRate(profile.videoBitRate);
            r.setVideoEncoder(profile.videoCodec);

            // Audio encoding settings are applied only when an audio source was set above.
            if (audioRecording) {
                r.setAudioEncodingBitRate(profile.audioBitRate);
                r.setAudioChannels(profile.audioChannels);
                r.setAudioSamplingRate(profile.audioSampleRate);
                r.setAudioEncoder(profile.audioCodec);
            }

            r.setPreviewDisplay(surface);

            // set output file
            r.setOutputFile(outputFile.getAbsolutePath());

            // prepare must succeed before start.
            r.prepare();
            r.start();

            // Assigned only after start succeeds, so stop does nothing for a recorder that never
            // started.
            recorder = r;
        } catch (Exception e) {
            try {
                if (r != null) {
                    r.reset();
                    r.release();
                }

                if (outputFile != null) {
                    outputFile.delete();
                }
            } catch (Throwable ignored) {
                // ignore any exception during a cleanup
            }

            // PreviewSurfaceCallback catches this; activity.recorder then stays null, so the
            // teardown skips the recorder.
            throw new Exception(e);
        }
    }

    final void stop() {
        if (recorder != null) {
            // The field is cleared before stopping, so a second stop call returns at once.
            MediaRecorder r = recorder;
            recorder = null;

            try {
                r.stop();
            } catch (Throwable t) {
                // stop throws when no frame was written yet; the recorder is released all the same
            }

            try {
                r.reset();
                r.release();
            } catch (Throwable t) {
                // ignore any exception during a cleanup
            }
        }
    }

    final File getOutputFile() {
        return outputFile;
    }
}
