/*
 * AsyncExecutor callback that asks whether the previewed file is favorited. run creates a fresh
 * StowResponse in activity.favoriteStatusResponse and lets postAndParseInto fill it. success shows
 * the stowed flag from it, while an unsuccessful reply or a failed request shows the file as not
 * favorited.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.StowResponse;

class FilePreviewFavoriteStatusCallback extends AsyncExecutor.Callback {
	final FilePreviewActivity activity;
	final DocQueryParams request;

	FilePreviewFavoriteStatusCallback(FilePreviewActivity activity, DocQueryParams request) {
		this.activity = activity;
		this.request = request;
	}

	public void onStatusFailed(String url, AbsException exception) {
		activity.updateFavoriteState(false);
	}

	public void onStatusSuccess(String url) {
		if (activity.favoriteStatusResponse.isSuccessful()) {
			activity.updateFavoriteState(activity.favoriteStatusResponse.getStowed());
		} else {
			activity.updateFavoriteState(false);
		}
	}

	public void requestFavoriteStatus(String url) throws AbsException {
		// The field is set before the request, so it is non-null even when the request throws, and
		// FilePreviewFavoriteListener's null check then passes.
		activity.favoriteStatusResponse = new StowResponse();
		ActivityNavigator.postAndParseInto(activity, request, activity.favoriteStatusResponse);
	}

	@Override
	public void success(Object result) {
		onStatusSuccess((String) result);
	}

	@Override
	public void run(Object param) throws AbsException {
		requestFavoriteStatus((String) param);
	}

	@Override
	public void fail(Object param, AbsException exception) {
		onStatusFailed((String) param, exception);
	}
}
