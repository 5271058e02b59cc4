package com.dornemex.eas.eclite.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the chat input: an '@' typed in a group opens the member picker (checkReplyAt, which
 * replaces the character at atPosition), and the send button shows only while there is text,
 * the "more" button otherwise.
 */
class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1 && start < s.length() && s.charAt(start) == '@') {
            activity.atPosition = start;
            activity.checkReplyAt();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.toString().trim().length() == 0;
        if (activity.sendButton != null) {
            activity.sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (activity.moreButton != null) {
            activity.moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
