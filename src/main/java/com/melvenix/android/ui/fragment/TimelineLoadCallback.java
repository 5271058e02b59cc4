/*
 * Applies one page of timeline statuses to the user info timeline fragment. A non-empty page hides
 * the empty view, sets isTimelineReady from the page size, replaces or extends the list, and
 * advances pageIndex. An empty or unparsable page, or a failed request, updates the empty view
 * instead. In every case the footer returns to idle and a refresh ends.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import java.util.List;

import org.json.JSONArray;

class TimelineLoadCallback implements
		ResponseCallback<JsonRequest> {

	final UserInfoTimelineFragment fragment;
	final boolean refresh;

	TimelineLoadCallback(UserInfoTimelineFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int tag, JsonRequest response) {
		JSONArray jsonArray = (JSONArray) response.jsonArray;
		Logger.logInfoWithTag("UserInfoTimeline", "loadTimeline == "
				+ jsonArray.toString());
		List<Status> items = Status.listFromJson(jsonArray);
		if (items != null) {
			final int size = items.size();
			if (size > 0) {
				fragment.emptyView.setVisibility(View.GONE);
				// A page of fewer than 20 items is treated as the last one. Clearing
				// isTimelineReady stops TimelineScrollListener from loading more: 12 items gives
				// false, and 20 gives true.
				if(size < 20){
					fragment.isTimelineReady = false;
				}else{
					fragment.isTimelineReady = true;
				}
				if (refresh)
					fragment.timelineItems.clear();
				// pageIndex advances only when a page has items.
				fragment.pageIndex++;
				fragment.timelineItems.addAll(items);
				fragment.timelineAdapter.notifyDataSetChanged();

			} else {
				fragment.updateEmptyView();
			}
		} else {
			fragment.updateEmptyView();
		}
		if (refresh)
			fragment.refreshLayout.setRefreshComplete();
		fragment.setFooterIdle();
	}

	@Override
	public void onFail(int tag, JsonRequest response, AbsException msg) {
		Logger.logInfoWithTag("UserInfoTimeline", "loadTimeline == onFail == "
				+ msg.msg);
		if (refresh)
			fragment.refreshLayout.setRefreshComplete();
		fragment.setFooterIdle();
		fragment.updateEmptyView();
	}

}
