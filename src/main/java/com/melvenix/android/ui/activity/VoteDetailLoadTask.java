/*
 * run loads a vote for the detail screen by looking up voteId through the activity, and success
 * updates the screen. A found vote refreshes both the vote view and the list. A missing vote shows
 * the first-loading layout and refreshes only the list.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import android.view.View;
import android.widget.Toast;

class VoteDetailLoadTask extends AsyncExecutor.Callback<Object> {
    final VoteDetailActivity activity;

    VoteDetailLoadTask(VoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fail(Object r, AbsException e) {
        // Failure prints the message, shows it to the user and refreshes the list.
        System.out.println(e.getMsg());
        System.out.println(e.getMsg());
        Toast.makeText(this.activity, e.getMsg(), Toast.LENGTH_SHORT).show();
        this.activity.refreshVoteList();
    }

    @Override
    public void run(Object r) throws AbsException {
        // An empty voteId skips the lookup and leaves any earlier vote in place, so success may
        // still see a vote from a previous load.
        if (StringUtils2.isNotEmpty(this.activity.voteId)) {
            this.activity.vote = this.activity.findVoteById(this.activity.voteId);
        }
    }

    @Override
    public void success(Object r) {
        if (this.activity.vote == null) {
            this.activity.firstLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (this.activity.vote != null) {
            this.activity.refreshVoteView();
            this.activity.refreshVoteList();
            return;
        }
        this.activity.refreshVoteList();
    }
}
