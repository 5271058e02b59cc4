/*
 * Click handler for the detail screen's add button: when the activity's model is present and its
 * id string is not empty, the model is handed to addAppToDatabase to be saved.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

import com.melvenix.android.util.StringUtils2;

class AddAppClickListener implements View.OnClickListener {
	final AppDetailActivity	activity;

	AddAppClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.portalModel != null && StringUtils2.isNotEmpty(String.valueOf(activity.portalModel.getAppId()))) {
			activity.addAppToDatabase(activity.portalModel);

		}
	}
}
