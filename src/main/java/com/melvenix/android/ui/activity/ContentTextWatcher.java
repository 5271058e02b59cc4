package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the draft text, the remaining-count label and the send button in step with the editor.
 * Typing a single "@" opens the mention picker, whose result replaces the text from that "@".
 */
class ContentTextWatcher implements TextWatcher {
    final StatusNewActivity activity;

    ContentTextWatcher(StatusNewActivity a) { activity = a; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1 && s.charAt(start) == '@') {
            activity.openMentionPicker();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.syncContent();
        activity.wordCountText.setText(activity.getRemainingCountText());
        activity.updateRightButtonState();
    }
}
