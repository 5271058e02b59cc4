/*
 * AsyncExecutor callback that favorites a file for FilePreviewActivity. run posts the
 * DocQueryParams request and stores the parsed reply in activity.favoriteResponse. success then
 * reads that field to choose the toast, the tip and the favorite state, and fail shows a failure
 * toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;

class FilePreviewFavoriteCallback extends AsyncExecutor.Callback {
	final FilePreviewActivity activity;
	final DocQueryParams request;

	FilePreviewFavoriteCallback(FilePreviewActivity activity, DocQueryParams request) {
		this.activity = activity;
		this.request = request;
	}

	public void onFavoriteFailed(String url, AbsException exception) {
		// A thrown request leaves the favorite state as it was; only the toast is shown.
		Toast.makeText(activity.getApplicationContext(), R.string.favorite_failed, Toast.LENGTH_LONG).show();
	}

	public void onFavoriteSuccess(String url) {
		// A null or unsuccessful favoriteResponse counts as failure and also resets the shown
		// state to not favorited.
		if (activity.favoriteResponse != null && activity.favoriteResponse.isSuccessful()) {
			// The setting is cleared before the tip is shown, so the tip appears once and later
			// successes get the plain toast.
			if (AppSettings.isShowMyFieldCollectionSuccessTips()) {
				AppSettings.setShowMyFieldCollectionSuccessTips(false);
				activity.showFavoriteSuccessTip();
			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.favorite_success, Toast.LENGTH_LONG).show();
			}
			activity.updateFavoriteState(true);
		} else {// 收藏失败
			activity.updateFavoriteState(false);
			Toast.makeText(activity.getApplicationContext(), R.string.favorite_failed, Toast.LENGTH_LONG).show();
		}
	}

	public void requestFavorite(String url) throws AbsException {
		activity.favoriteResponse = ActivityNavigator.postAndParseMessage(activity, request);
	}

	@Override
	public void success(Object result) {
		onFavoriteSuccess((String) result);
	}

	@Override
	public void run(Object param) throws AbsException {
		requestFavorite((String) param);
	}

	@Override
	public void fail(Object param, AbsException exception) {
		onFavoriteFailed((String) param, exception);
	}
}
