/*
 * Confirm handler of the discard dialog: it deletes the selected items, leaves edit mode and
 * restores the title button text the toggle listener uses outside edit mode.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.client.R;

class EmotionEditDiscardListener implements BaseDialog.OnButtonClickListener {
    final EmotionEditActivity activity;

    EmotionEditDiscardListener(EmotionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View view) {
        this.activity.viewModel.deleteSelected();
        this.activity.viewModel.setEditMode(false);
        this.activity.mTitleBar.setRightBtnText(R.string.emotion_edit_right_button_text);
    }

}
