package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.DebugLog;

/**
 * Requests focus for ChatActivity's input field and then decides whether the keyboard shows. It
 * shows only when focus was taken, showKeyboardOnFocus is set, the field has text and the group,
 * if any, does not report isUnableChatBottom. Every other case hides it.
 */
class ShowKeyboardRunnable implements Runnable {
    final ChatActivity activity;

    ShowKeyboardRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean requestFocus = this.activity.inputEditText.requestFocus();
        // Logs the focus result under the tag "CheckFocus".
        DebugLog.info("CheckFocus", requestFocus + "");
        if (requestFocus && this.activity.showKeyboardOnFocus) {
            // An empty draft hides the keyboard even with focus. A null group does not stop it
            // from showing.
            if (TextUtils.isEmpty(this.activity.inputEditText.getText().toString()) || (this.activity.group != null && this.activity.group.isUnableChatBottom())) {
                UiHelper.hideKeyboard(this.activity);
            } else {
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.inputEditText, 0);
            }
        } else {
            UiHelper.hideKeyboard(this.activity);
        }
    }
}
