/*
 * Receives the response for a work list load. On success it hands the JSON object to a
 * WorkLoadTask, which stores the items and updates the footer. On failure it shows a
 * refresh-failed toast, then either ends the pull refresh or, for a load-more, returns the footer
 * to idle.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class WorkLoadCallback implements
		ResponseCallback<JsonRequest> {

	final WorkFragment fragment;
	final boolean refresh;

	WorkLoadCallback(WorkFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int tag, JsonRequest response) {
		JSONObject json = response.jsonObject;
		// The callback passes itself, so the task can read its fragment and refresh flag.
		AsyncTaskUtils.executeTask(new WorkLoadTask(this, json));
	}

	@Override
	public void onFail(int tag, JsonRequest response, AbsException msg) {
		com.melvenix.android.util.ToastUtils.showToastById(fragment.getActivity(), R.string.refresh_list_failed, 0);
		if (refresh)
			fragment.refreshLayout.setRefreshComplete();
		else{
			fragment.showFooterIdle();
		}
	}

}
