/*
 * Backs the confirm button of the close-meeting dialog by calling onQuit on the presenter's
 * meeting controller.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EndMeetingDialogListener implements BaseDialog.OnButtonClickListener {

	final VoiceMeetingPresenter presenter;

	EndMeetingDialogListener(VoiceMeetingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onBtnClick(View v) {
		presenter.controller.onQuit();
	}

}
