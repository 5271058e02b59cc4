/*
 * Writes the chosen location source into the activity's locateMode field. The network button gives
 * 0 and the GPS button gives 1. Any other checked id leaves the field as it was.
 */
package com.melvenix.android.ui.push;

import android.widget.RadioGroup;

import com.melvenix.client.R;

class LocateRadioListener implements RadioGroup.OnCheckedChangeListener {
	LocateRadioListener(LocateSettingActivity activity) {
		this.activity = activity;
	}

	final LocateSettingActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.network_rb) {
			activity.locateMode = 0;
		} else if (checkedId == R.id.gps_rb) {
			activity.locateMode = 1;
		}
	}
}
