/*
 * Opens the single-choice contact picker, preset with the current executors; the picker is started
 * from the picture sign-in activity with request code 52.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

class MobileSignPictureSelectContactListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureSelectContactListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
		intent.putExtra("is_multiple_choice", false);
		intent.putExtra("is_initselectpersononcreate_choice", true);
		intent.putExtra("intent_selected_from", activity.executors);
		// The source marker travels in a separate Bundle that is merged into the intent's extras
		// alongside the flags set above.
		Bundle from_bundles = new Bundle();
		from_bundles.putString("intent_is_from_type_key", "is_from_select_major");
		intent.putExtras(from_bundles);// 标志不同来源
		activity.startActivityForResult(intent, 52);
	}
}
