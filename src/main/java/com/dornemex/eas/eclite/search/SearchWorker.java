package com.dornemex.eas.eclite.search;

import com.melvenix.android.model.ChatSearchResult;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the local search work on one background thread, one job after the other.
 */
public class SearchWorker {

	/**
	 * Receives the results of a search on the worker thread.
	 */
	public interface SearchCallback {
		void onResult(List<ChatSearchResult> searchResults, String input);
	}

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Rebuilds the person index from the person cache.
	 */
	void rebuildIndex() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PersonSearcher.getInstance().init();
			}
		});
	}

	/**
	 * Cancels the running search and ends the thread.
	 */
	void quit() {
		PersonSearcher.getInstance().stop();
		executor.shutdownNow();
	}
}
