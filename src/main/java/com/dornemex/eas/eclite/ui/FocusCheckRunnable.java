/*
 * Runnable that gives the chat input focus, then decides whether the soft keyboard shows or hides,
 * and finally reports back through the activity's onFocusChecked. The keyboard can only show when
 * focus succeeded and showKeyboardOnFocus is set.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.DebugLog;

class FocusCheckRunnable implements Runnable {
    final ChatActivity activity;
    
    FocusCheckRunnable(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        boolean focusResult = activity.inputEditText.requestFocus();
        DebugLog.info("CheckFocus", "" + focusResult);
        if (focusResult && activity.showKeyboardOnFocus) {
            // Empty text, or a group whose bottom bar is unusable, still shows the keyboard if the
            // input has a hint; e.g. empty text with no hint hides it, while typed text in a
            // normal group shows it.
            if (TextUtils.isEmpty(activity.inputEditText.getText().toString()) || (activity.group != null && activity.group.isUnableChatBottom())) {
                if (activity.inputEditText.getHint() == null || TextUtils.isEmpty(activity.inputEditText.getHint().toString())) {
                    UiHelper.hideKeyboard(activity);
                } else {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.inputEditText, 0);
                }
            } else {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.inputEditText, 0);
            }
        } else {
            UiHelper.hideKeyboard(activity);
        }
        // Called on every path, after the keyboard decision.
        activity.onFocusChecked();
    }
}
