/*
 * Background job that joins the recorded fragment files into one MP4 at the merger's destination
 * file using mp4parser. Each existing fragment is parsed, and its audio and video tracks are
 * appended in list order into one track per kind. The result is then written out. Afterward, on
 * the UI thread, the fragments are deleted and the merger's onMergeFinished receives the outcome.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.os.AsyncTask;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

class VideoMergeTask extends AsyncTask<Void, Void, Boolean> {
	final VideoMerger merger;

	VideoMergeTask(VideoMerger merger) {
		this.merger = merger;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {

		try {
			// Slots stay null for fragments whose file is missing, and the track loop skips them.
			Movie[] fragments = new Movie[this.merger.recordFiles.size()];

			for (int i = 0; i < this.merger.recordFiles.size(); i++) {
				File file = this.merger.recordFiles.get(i);
				if (file.exists()) {
					fragments[i] = MovieCreator.build(this.merger.recordFiles.get(i).getPath());
				}
			}

			List<Track> videoTracks = new LinkedList<Track>();
			List<Track> audioTracks = new LinkedList<Track>();
			for (Movie m : fragments) {
				if (m == null) {
					continue;
				}
				for (Track t : m.getTracks()) {
					// soun and vide are the MP4 handler types of audio and video tracks; tracks of
					// any other type are dropped.
					if (t.getHandler().equals("soun")) {
						audioTracks.add(t);
					}
					if (t.getHandler().equals("vide")) {
						videoTracks.add(t);
					}
				}
			}
			Movie result = new Movie();

			// E.g. three fragments, each with audio and video, give one AppendTrack of three audio
			// tracks and one of three video tracks. A kind with no tracks is left out.
			if (audioTracks.size() > 0) {
				result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
			}

			BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(result);

			@SuppressWarnings("resource")
			FileChannel fc = new RandomAccessFile(this.merger.recordFile, "rw").getChannel();
			try {
				out.writeContainer(fc);
			} finally {
				fc.close();
			}
		} catch (FileNotFoundException e) {
			// Any I/O error reports false; other exceptions are not caught here.
			return false;
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// Fragments are deleted whether or not the merge worked. clear() empties the very list
		// passed to merge, since merge keeps that reference.
		for (int i = 0; i < this.merger.recordFiles.size(); i++) {
			this.merger.recordFiles.get(i).delete();
		}
		this.merger.recordFiles.clear();

		// Runs on the UI thread, so the callback may touch views.
		this.merger.onMergeFinished(success, this.merger.recordFile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
