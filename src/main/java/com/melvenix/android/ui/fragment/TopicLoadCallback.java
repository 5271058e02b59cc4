/*
 * Applies one page of topics to the user info topic fragment. On success it parses the JSON array
 * into newTopics, updates the footer, renders the requested page and advances pageIndex. A parse
 * error or a failed request shows a no-connection toast instead. Only page 0 ends the pull refresh
 * indicator.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Topic;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

/**
 * Topic callback.
 */
class TopicLoadCallback implements
		ResponseCallback<JsonRequest> {

	final UserInfoTopicFragment fragment;
	final int page;

	TopicLoadCallback(UserInfoTopicFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onSuccess(int tag, JsonRequest response) {
		try {
			fragment.newTopics = Topic.constructTopicList(response.jsonArray);

			fragment.updateFooterState();
			fragment.renderTopics(page);
			// pageIndex advances only after rendering, and not at all when parsing throws.
			fragment.pageIndex++;
		} catch (WeiboException e) {
			com.melvenix.android.util.ToastUtils
					.showToastById(EContactApplication.getContext(), R.string.no_connection,
							1);
		}
		if (page == 0)
			fragment.refreshLayout.setRefreshComplete();
	}

	@Override
	public void onFail(int tag, JsonRequest response, AbsException msg) {
		com.melvenix.android.util.ToastUtils.showToastById(EContactApplication.getContext(),
				R.string.no_connection, 1);
		if (page == 0)
			fragment.refreshLayout.setRefreshComplete();
	}

}
