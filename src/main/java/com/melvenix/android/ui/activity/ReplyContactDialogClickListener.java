/*
 * Button handler for the reply-contact picker's confirm dialog; it passes the click to the
 * presenter's confirmSelection.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ReplyContactDialogClickListener implements BaseDialog.OnButtonClickListener {
    final SelectReplyContactActivity replyActivity;

    ReplyContactDialogClickListener(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void onBtnClick(View view) {
        replyActivity.presenter.confirmSelection();
    }
}
