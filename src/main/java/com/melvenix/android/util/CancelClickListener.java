/*
 * Dialog button handler that finishes the stored activity when pressed, but only if
 * finishOnConfirm was true at construction; otherwise the press has no effect here.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

final class CancelClickListener implements BaseDialog.OnButtonClickListener {
	CancelClickListener(boolean finishOnConfirm, Activity activity) {
		this.finishOnConfirm = finishOnConfirm;
		this.activity = activity;
	}

	@Override
	public void onBtnClick(View view) {
		if (this.finishOnConfirm) {
			this.activity.finish();
		}
	}

	final boolean finishOnConfirm;
	final Activity activity;

}
