/*
 * Confirms the repeat-day choice. It builds the display text from the checkbox frames, returns
 * that text with the checkedDays array under result code 1122, then closes the screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class MobileSignRepeatConfirmListener implements View.OnClickListener {
	final MobileSignRepeatActivity activity;

	MobileSignRepeatConfirmListener(MobileSignRepeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String days_choosed = activity.buildRepeatText(activity.checkFrames);
		Intent intent = new Intent();
		intent.putExtra("days_choosed", days_choosed);
		intent.putExtra("days_choosed_array", activity.checkedDays);
		activity.setResult(1122, intent);
		activity.finish();
	}
}
