package com.melvenix.android.ui.activity;

import android.view.View;

class ReplyContactScrollRunnable implements Runnable {
    final SelectReplyContactActivity replyActivity;

    ReplyContactScrollRunnable(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void run() {
        // Moves the selected-person strip one step in the FOCUS_RIGHT direction.
        replyActivity.scrollView.arrowScroll(View.FOCUS_RIGHT);
    }
}
