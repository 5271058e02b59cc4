/*
 * Backs the leave button of the leave-meeting dialog. It shows the waiting-to-leave loading
 * dialog, then calls leaveMeeting(false) on the meeting controller.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.client.R;

class LeaveWaitDialogListener implements BaseDialog.OnButtonClickListener {

	final VoiceMeetingPresenter presenter;

	LeaveWaitDialogListener(VoiceMeetingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onBtnClick(View v) {
		presenter.setRecording(true, presenter.getString(R.string.voicemeeting_waitting_leave));
		presenter.controller.leaveMeeting(false);
	}

}
