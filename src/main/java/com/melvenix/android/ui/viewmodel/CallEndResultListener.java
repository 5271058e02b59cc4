/*
 * Dialog button handler that ends the call screen. It sets result -1 (Activity.RESULT_OK) with an
 * mCallStatus extra of 0, finishes the host's activity, then stops the host's controller.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CallEndResultListener implements BaseDialog.OnButtonClickListener {
    final VoiceMeetingPresenter host;

    CallEndResultListener(VoiceMeetingPresenter client) {
        this.host = client;
    }

    @Override
    public void onBtnClick(View v) {
        Intent i = new Intent();
        i.putExtra("mCallStatus", 0);
        this.host.activity.setResult(-1, i);
        this.host.activity.finish();
        this.host.controller.stop();
    }
}
