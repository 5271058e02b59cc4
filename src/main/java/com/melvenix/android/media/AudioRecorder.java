/*
 * Records microphone audio to a file. Each start makes a new MediaRecorder, and stop releases it,
 * with a null recorder meaning idle. A failed start leaves it idle too. getAmplitude returns 0
 * while idle.
 */
package com.melvenix.android.media;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into one AMR file at the path given. getAmplitude reports the peak level
 * since the last call (0 to 32767).
 */
public class AudioRecorder {

	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		// MediaRecorder needs source, format, encoder and output file set in this order before
		// prepare.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			throw e;
		} catch (IllegalStateException e) {
			recorder.release();
			recorder = null;
			throw new IOException(e.getMessage());
		}
	}

	public void stop() throws IOException {
		if (recorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
			// when stop follows start at once. The finally releases the recorder in both cases.
			recorder.stop();
		} catch (RuntimeException e) {
			throw new IOException(e.getMessage());
		} finally {
			recorder.release();
			recorder = null;
		}
	}

	public double getAmplitude() {
		if (recorder == null) {
			return 0;
		}
		// The first reading after start is 0.
		return recorder.getMaxAmplitude();
	}
}
