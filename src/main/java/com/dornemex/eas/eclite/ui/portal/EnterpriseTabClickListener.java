/*
 * Enterprise tab of the title bar: marks picture 0 as selected and swaps a new
 * EnterpriseAppFragment into the host activity.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

class EnterpriseTabClickListener implements View.OnClickListener {
	final AddAppActivity	activity;

	EnterpriseTabClickListener(AddAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getTitleBar().setAppSelectPicture(0);
		activity.switchFragment(0);
	}
}
