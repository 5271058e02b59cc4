/*
 * Title-bar toggle for edit mode: each click flips the view model's edit flag and sets the right
 * button text to match, showing cancel while editing and the edit label otherwise.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.client.R;

class EmotionEditToggleListener implements View.OnClickListener {
    final EmotionEditActivity activity;

    EmotionEditToggleListener(EmotionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.viewModel.isEditMode()) {
            this.activity.viewModel.setEditMode(false);
            this.activity.mTitleBar.setRightBtnText(R.string.emotion_edit_right_button_text);
        } else {
            this.activity.viewModel.setEditMode(true);
            this.activity.mTitleBar.setRightBtnText(R.string.btn_cancel);
        }
    }

}
