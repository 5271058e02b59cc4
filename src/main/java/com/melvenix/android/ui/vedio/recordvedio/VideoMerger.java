/*
 * Base for merge listeners. merge records the fragment list, signals onMergeStart and runs a
 * VideoMergeTask, which later calls onMergeFinished with the result and the destination file.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.app.Activity;

import java.io.File;
import java.util.List;

public abstract class VideoMerger {
	File recordFile;

	/**
	 * Merge was started.
	 */
	abstract void onMergeStart();

	/**
	 * Merge was done.
	 *
	 * @param recordFile The record File
	 */
	abstract void onMergeFinished(boolean success, File recordFile);

	private Activity activity;

	List<File> recordFiles;

	public VideoMerger(final File destFile, Activity activity) {
		this.activity = activity;
		this.recordFile = destFile;
	}

	public void merge(final List<File> videos) {
		this.recordFiles = videos;
		onMergeStart();
		// With an empty list onMergeStart still runs, but no task starts and onMergeFinished is
		// never called.
		if (recordFiles.size() > 0) {
			startMerge();
		}
	}

	private void startMerge() {
		new VideoMergeTask(this).execute();
	}


}
