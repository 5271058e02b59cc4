/*
 * Back button of the two-tab title bar. When the cloud fragment is showing, it first tries to go
 * back inside that fragment, and it finishes the activity only if the fragment cannot go back.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.view.CloudAppFragment;

class TopLeftClickListener implements View.OnClickListener {
	final AddAppActivity	activity;

	TopLeftClickListener(AddAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentFragment instanceof CloudAppFragment) {
			if (!((CloudAppFragment) activity.currentFragment).goBackIfPossible()) {
				activity.finish();
			}
		} else {
			activity.finish();
		}

	}
}
