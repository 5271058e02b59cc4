/*
 * Favorite button listener. While a favorite status reply exists, it compares the button's trimmed
 * label with the collect string to choose favoriteFile or unfavoriteFile for the current file,
 * then logs an analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

import org.json.JSONException;

class FilePreviewFavoriteListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewFavoriteListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// Before the status reply arrives, a tap only logs the event.
			if (activity.favoriteStatusResponse != null) {
				if (activity.getResources().getString(R.string.collect).equals(activity.collectButton.getText().toString().trim())) {
					activity.favoriteFile(activity.fileInfo.fileID);
				} else {
					activity.unfavoriteFile(activity.fileInfo.fileID);
				}
			}
			AnalyticsHelper.logEvent(activity, "filedetail_favorite");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
