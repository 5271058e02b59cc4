package com.dornemex.eas.eclite.search;

import com.melvenix.android.model.ChatSearchResult;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;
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
	 * Searches persons (by name, pinyin or phone) and groups for input on the worker thread and
	 * hands the rows to callback: persons first, then groups and public accounts. With a limit
	 * above 0 each kind shows at most limit rows, the last one marked ifNextUpToLimit when more
	 * were found. A search still running is cancelled first.
	 */
	void search(final String input, final boolean persons, final boolean groups, final boolean orgs,
			final boolean files, final int limit, final SearchCallback callback) {
		PersonSearcher.getInstance().stop();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				List<ChatSearchResult> results = new ArrayList<ChatSearchResult>();
				try {
					if (persons) {
						List<ContactSummary> found = PersonSearcher.getInstance().searchByName(input);
						if (found == null) {
							return;
						}
						List<ChatSearchResult> personResults = new ArrayList<ChatSearchResult>();
						for (ContactSummary summary : found) {
							PersonDetail person = Cache.getPersonById(summary.getId());
							if (person == null) {
								continue;
							}
							ChatSearchResult result = new ChatSearchResult();
							result.searchType = 0;
							result.person = person;
							result.t9SearchResult = summary;
							personResults.add(result);
							if (limit > 0 && personResults.size() > limit) {
								personResults.remove(personResults.size() - 1);
								personResults.get(personResults.size() - 1).ifNextUpToLimit = true;
								break;
							}
						}
						results.addAll(personResults);
					}
					if (groups) {
						List<ChatSearchResult> groupResults = PersonSearcher.getInstance().searchAll(input, orgs, true, persons, true, files, limit);
						if (groupResults == null) {
							return;
						}
						results.addAll(groupResults);
					}
				} catch (Exception e) {
					DebugLog.error("SearchWorker", "search failed: " + input, e);
				}
				callback.onResult(results, input);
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
