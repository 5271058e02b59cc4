/*
 * Shows the colleague fragment's footer again when the invite dialog is dismissed, undoing the
 * INVISIBLE set in ColleagueLoadTask.success. It reaches the fragment through the task that
 * registered it.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

class ColleagueTipDismissListener implements
		DialogInterface.OnDismissListener {
	final ColleagueLoadTask colleagueTask;

	ColleagueTipDismissListener(ColleagueLoadTask colleagueTask) {
		this.colleagueTask = colleagueTask;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		colleagueTask.fragment.footerView.setVisibility(View.VISIBLE);
	}
}
