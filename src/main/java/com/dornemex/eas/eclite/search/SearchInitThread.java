/*
 * Background thread that prepares a Looper and then builds the PersonSearcher trie if the
 * singleton is not yet initialized.
 */
package com.dornemex.eas.eclite.search;

import android.os.Looper;

class SearchInitThread extends Thread {

	final PersonSearcher owner;

	SearchInitThread(PersonSearcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (!PersonSearcher.getInstance().isInitialized())
			PersonSearcher.getInstance().init();
	}

}
