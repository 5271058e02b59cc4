/*
 * Cloud tab of the title bar: marks picture 1 as selected and swaps a new CloudAppFragment into
 * the host activity.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

class CloudTabClickListener implements View.OnClickListener {
	final AddAppActivity	activity;

	CloudTabClickListener(AddAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getTitleBar().setAppSelectPicture(1);
		activity.switchFragment(1);
	}
}
