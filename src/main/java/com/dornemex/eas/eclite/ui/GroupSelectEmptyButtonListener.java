/*
 * Dialog button listener that takes no action on click; the activity it holds is not used.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class GroupSelectEmptyButtonListener implements BaseDialog.OnButtonClickListener {
    final GroupSelectListActivity activity;

    GroupSelectEmptyButtonListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
    }
}
