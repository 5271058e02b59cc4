/*
 * Backs a dialog button: it shows the waiting-to-leave loading dialog through the presenter, then
 * calls leaveMeeting(false) on the presenter's meeting controller.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.client.R;

class CloseWaitDialogListener implements BaseDialog.OnButtonClickListener {
	final VoiceMeetingPresenter presenter;

	CloseWaitDialogListener(VoiceMeetingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onBtnClick(View v) {
		presenter.setRecording(true, presenter.getString(R.string.voicemeeting_waitting_leave));
		presenter.controller.leaveMeeting(false);
	}

}
