/*
 * Right-button handler: stops sound and vibration, dismisses the dialog, then calls its
 * rightListener if set. The dismiss override stops playback again, which then does nothing.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * 为右边的按钮添加点击
 */
class VoiceMeetingRightListener implements View.OnClickListener {
    final VoiceMeetingDialog owner;

    VoiceMeetingRightListener(VoiceMeetingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((VoiceMeetingDialog) owner).stopPlayback();
        owner.dismiss();
        if (owner.rightListener != null) {
            owner.rightListener.onBtnClick(v);
        }
    }
}
