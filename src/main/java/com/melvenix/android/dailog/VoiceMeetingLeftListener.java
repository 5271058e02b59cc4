/*
 * Left-button handler: stops sound and vibration, dismisses the dialog, then calls its
 * leftListener if set. The dismiss override stops playback again, which then does nothing.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * 为左边的按钮添加点击
 */
class VoiceMeetingLeftListener implements View.OnClickListener {
    final VoiceMeetingDialog owner;

    VoiceMeetingLeftListener(VoiceMeetingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((VoiceMeetingDialog) owner).stopPlayback();
        owner.dismiss();
        if (owner.leftListener != null) {
            owner.leftListener.onBtnClick(v);
        }
    }
}
