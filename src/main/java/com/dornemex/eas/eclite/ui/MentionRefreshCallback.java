/*
 * When a countdown ends, starts the mark-mentions-read task and stores its handle in the
 * activity's mentionTask.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.CountDownHelper;

class MentionRefreshCallback implements CountDownHelper.CountDownListener {

    final ChatActivity chatActivity;

    MentionRefreshCallback(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onFinish() {
        // The old mention is cleared first, so the task writes a fresh value.
        chatActivity.lastMentionMsg = null;
        chatActivity.mentionTask = AsyncExecutor.execute(null, new MarkMentionReadTask(this), chatActivity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
