/*
 * Filters the reply-contact member list as the search text changes. Every change first resets the
 * presenter's search state. Non-empty text filters by the keyword, shows only the results and
 * hides the select-all bar, the bottom bar and fast scroll. Empty text shows all contacts again.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ReplyContactSearchWatcher implements TextWatcher {
    final SelectReplyContactActivity replyActivity;

    ReplyContactSearchWatcher(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int before, int count) {
        replyActivity.presenter.resetSearchState();
        if (sequence.length() > 0) {
            replyActivity.presenter.filterByKeyword(sequence);
            replyActivity.selectAllLayout.setVisibility(View.INVISIBLE);
            replyActivity.bottomLayout.setVisibility(View.INVISIBLE);
            // Fast scroll is turned off while the filtered results are shown.
            replyActivity.listView.setFastScrollEnabled(false);
            replyActivity.memberAdapter.setMembers(replyActivity.presenter.searchResults());
        } else {
            // In search mode the bars and fast scroll stay hidden even when the text is cleared;
            // only the full list comes back.
            if (!replyActivity.isSearchMode()) {
                replyActivity.listView.setFastScrollEnabled(true);
                replyActivity.selectAllLayout.setVisibility(View.VISIBLE);
                replyActivity.bottomLayout.setVisibility(View.VISIBLE);
            }
            replyActivity.memberAdapter.setMembers(replyActivity.presenter.allContacts());
        }
        // This runs after either branch, so the list redraws with whichever member set was just
        // applied.
        replyActivity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
