/*
 * Dialog button handler that places a call using the context and location string held by the
 * CallPromptListener that created it.
 */
package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.util.CallUtils;

class CallButtonListener implements BaseDialog.OnButtonClickListener {

    final CallPromptListener callPromptListener;

    CallButtonListener(CallPromptListener callPromptListener) {
        this.callPromptListener = callPromptListener;
    }

    @Override
    public void onBtnClick(View v) {
        CallUtils.makeCall(callPromptListener.context, callPromptListener.location);
    }

}
