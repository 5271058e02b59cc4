/*
 * Uploads the contact search index with retries, makes sure the person searcher is initialized,
 * then posts code 18 with "update".
 */
package com.melvenix.android.ui.fragment;

import android.os.Looper;

import com.dornemex.eas.eclite.message.PersonInfoUpdater;
import com.dornemex.eas.eclite.search.PersonSearcher;

/** 搜索联系人索引上传线程 */
class UploadPersonIndexThread extends Thread {
	final UploadConfirmListener owner;
	
	UploadPersonIndexThread(final UploadConfirmListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Looper.prepare();

		int tryTimes = 0;
		// Each failure waits 21 seconds (1000 * 7 * 3 ms). After the eleventh failure and its wait
		// the loop stops, so at most 11 runs are made.
		while (!PersonInfoUpdater.runUpdate(this.owner.fragment, true)) {
			try {
				tryTimes++;
				Thread.sleep(1000 * 7 * 3);
			} catch (Exception ex) { }
			if (tryTimes > 10) {
				break;
			}
		}
		if (!PersonSearcher.getInstance().isInitialized()) {
			PersonSearcher.getInstance().init();
		}
		this.owner.fragment.getLastUploadTime();
		// "update" is posted even when every retry failed.
		this.owner.fragment.mHandler.obtainMessage(18, "update").sendToTarget();
	}
}
