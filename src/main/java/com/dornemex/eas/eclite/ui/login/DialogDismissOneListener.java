/*
 * Button callback for the register activity: any click dismisses whatever dialog the activity's
 * shared dialog field holds at that moment, and does nothing else.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog.OnButtonClickListener;

class DialogDismissOneListener implements OnButtonClickListener {
	final ECRegisterActivity activity;

	DialogDismissOneListener(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBtnClick(View view) {
		this.activity.dialog.dismiss();
	}
}
