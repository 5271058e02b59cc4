/*
 * Dialog button handler that opens the market page for the same package that
 * ShareplayManager.checkInstalled looks for, then finishes the stored activity when
 * finishOnConfirm is set.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

final class InstallClickListener implements BaseDialog.OnButtonClickListener {
	final Activity activity;

	InstallClickListener(Activity activity, boolean finishOnConfirm) {
		this.activity = activity;
		this.finishOnConfirm = finishOnConfirm;
	}

	@Override
	public void onBtnClick(View view) {
		ActivityNavigator.openMarketApp(this.activity, "cn.norvavio.moffice_eng");

		if (this.finishOnConfirm) {
			this.activity.finish();
		}
	}

	final boolean finishOnConfirm;
}
