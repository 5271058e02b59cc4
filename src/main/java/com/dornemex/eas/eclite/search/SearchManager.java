package com.dornemex.eas.eclite.search;

/**
 * Holds what a search screen may search (groups, persons, departments, files), how many results
 * it shows, and the worker that keeps the local person index.
 */
public class SearchManager {
	private final SearchWorker.SearchCallback callback;
	private SearchWorker worker = new SearchWorker();
	private boolean allowGroupSearch = true;
	private boolean allowPersonSearch = true;
	private boolean allowOrgSearch = true;
	private boolean allowFileSearch = true;
	private int searchLimit = 0;

	public SearchManager(SearchWorker.SearchCallback callback) {
		this.callback = callback;
	}

	public void setAllowGroupSearch(boolean allowGroupSearch) {
		this.allowGroupSearch = allowGroupSearch;
	}

	public void setAllowPersonSearch(boolean allowPersonSearch) {
		this.allowPersonSearch = allowPersonSearch;
	}

	public void setAllowOrgSearch(boolean allowOrgSearch) {
		this.allowOrgSearch = allowOrgSearch;
	}

	public void setAllowFileSearch(boolean allowFileSearch) {
		this.allowFileSearch = allowFileSearch;
	}

	/**
	 * 0 means no limit.
	 */
	public void setSearchLimit(int searchLimit) {
		this.searchLimit = searchLimit;
	}

	/**
	 * Searches for keyword with the allowed kinds and limit; the rows reach the callback.
	 */
	public void search(String keyword) {
		if (worker == null) {
			worker = new SearchWorker();
		}
		// As the search screens set them: allowGroupSearch is the contact flag, allowPersonSearch the group flag.
		worker.search(keyword, allowGroupSearch, allowPersonSearch, allowOrgSearch, allowFileSearch, searchLimit, callback);
	}

	/**
	 * Rebuilds the person index in the background when contacts may be searched. After release
	 * a new worker is started.
	 */
	public void refresh() {
		if (!allowGroupSearch) {
			return;
		}
		if (worker == null) {
			worker = new SearchWorker();
		}
		worker.rebuildIndex();
	}

	/**
	 * Stops the worker; call when the screen goes away.
	 */
	public void release() {
		if (worker != null) {
			worker.quit();
			worker = null;
		}
	}
}
