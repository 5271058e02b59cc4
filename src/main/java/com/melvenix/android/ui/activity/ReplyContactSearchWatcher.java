package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the contact list as the user types and hides the surrounding layout while a keyword is
 * present.
 */
class ReplyContactSearchWatcher implements TextWatcher {
    final SelectReplyContactActivity replyActivity;

    ReplyContactSearchWatcher(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        // Reset on every change, before filtering, so results never build on the previous keyword.
        replyActivity.presenter.resetSearchState();
        if (sequence.length() > 0) {
            replyActivity.presenter.filterByKeyword(sequence);
            // INVISIBLE keeps the header and footer space; the side index is removed with GONE.
            replyActivity.headerLayout.setVisibility(View.INVISIBLE);
            replyActivity.footerLayout.setVisibility(View.INVISIBLE);
            replyActivity.sideIndexView.setVisibility(View.GONE);
            replyActivity.contactAdapter.setData(replyActivity.presenter.searchResults());
        } else {
            // Empty text restores the layout only when searchActive is false; the full list comes
            // back either way.
            if (!replyActivity.searchActive) {
                replyActivity.sideIndexView.setVisibility(View.VISIBLE);
                replyActivity.headerLayout.setVisibility(View.VISIBLE);
                replyActivity.footerLayout.setVisibility(View.VISIBLE);
            }
            replyActivity.contactAdapter.setData(replyActivity.presenter.allContacts());
        }
        replyActivity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
