/*
 * Dialog button handler for leaving a voice meeting. It calls the host's setRecording with true
 * and the waiting-to-leave string, then asks the host's controller to leave the meeting, passing
 * true.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.client.R;

class VoiceMeetingLeaveListener implements BaseDialog.OnButtonClickListener {
   final VoiceMeetingPresenter host;

    VoiceMeetingLeaveListener(VoiceMeetingPresenter client) {
        this.host = client;
    }

    @Override
    public void onBtnClick(View v) {
        this.host.setRecording(true, this.host.getString(R.string.voicemeeting_waitting_leave));
        this.host.controller.leaveMeeting(true);
    }
}
