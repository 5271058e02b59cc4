/*
 * Toggles multi-select on the reply-contact picker. Turning it on selects every contact and
 * turning it off clears the selection; then the list, title and check state are refreshed.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ReplyContactMultiToggleListener implements View.OnClickListener {
    final SelectReplyContactActivity replyActivity;

    ReplyContactMultiToggleListener(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void onClick(View view) {
        replyActivity.setMultiSelect(!replyActivity.multiSelect);
        if (replyActivity.multiSelect) {
            // The selection is cleared before selectAll so that nothing chosen before the toggle
            // remains alongside the full selection.
            replyActivity.presenter.clearSelected();
            replyActivity.presenter.selectAll();
        } else {
            replyActivity.presenter.clearSelected();
        }
        replyActivity.memberAdapter.notifyDataSetChanged();
        replyActivity.refreshTitle();
        // Runs last, after the adapter and title already reflect the new selection.
        replyActivity.presenter.refreshCheckState();
    }
}
