/*
 * Stores a page of work task messages from a JSON response in the fragment's workDao on a
 * background thread. It then updates the refresh indicator and the footer on the main thread. On
 * refresh the category's rows are deleted first, even when the new page is empty.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.model.TaskMessageList;

import java.util.List;

import org.json.JSONObject;

class WorkLoadTask extends AsyncTask<Object, Object, Object> {

	final WorkLoadCallback callback;
	final JSONObject json;

	WorkLoadTask(WorkLoadCallback callback, JSONObject json) {
		this.callback = callback;
		this.json = json;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Locking on workDao stops concurrent tasks from interleaving their delete and insert
		// steps.
		synchronized (callback.fragment.workDao) {
			int itemSize = 0;
			try {
				TaskMessageList list = new TaskMessageList(json);
				if (null != list && null != list.getItems()) {
					List<TaskMessage> items = list.getItems();
					itemSize = items.size();
					if (itemSize > 0) {
						if (callback.refresh)
							callback.fragment.workDao.deleteByCategory();
						callback.fragment.workDao.insertMissing(items);
						// The last item's update time in milliseconds becomes the cursor that
						// WorkScrollListener passes to the next loadMoreWork call.
						callback.fragment.lastUpdateTime = "" + items.get(itemSize - 1).getUpdateDate().getTime();
					} else {
						if (callback.refresh)
							callback.fragment.workDao.deleteByCategory();
					}
				} else {
					if (callback.refresh)
						callback.fragment.workDao.deleteByCategory();
				}
			} catch (WeiboException e) {
				// If parsing throws before the items are counted, itemSize stays 0 and the footer
				// shows the end state.
				e.printStackTrace();
			}
			return itemSize;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		int index = (Integer)result;
		if(callback.refresh)
			callback.fragment.refreshLayout.setRefreshComplete();
		
		// Fewer than 20 items means no further pages. For example, 7 items show the end footer,
		// while 20 leave it idle for another load.
		if(index < 20){
			callback.fragment.showFooterEnd();
		}else{
			callback.fragment.showFooterIdle();
		}
		
	}

}
