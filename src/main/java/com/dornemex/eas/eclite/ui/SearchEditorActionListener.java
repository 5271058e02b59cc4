package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    // OnEditorActionListener

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            UiHelper.hideKeyboard(activity);
            // The text is stored even when blank, but only non-blank text starts a search, for the
            // first 20 rows (range "0,20").
            activity.pendingQuery = v.getText().toString();
            if (!StringUtil.isBlank(activity.pendingQuery)) {
                activity.refreshFromServer(activity.pendingQuery, "0," + 20);
            }
            handled = true;
        }
        return handled;
    }


    final ChatMsgTodoActivity activity;

    SearchEditorActionListener(ChatMsgTodoActivity activity1) {
        activity = activity1;
    }
}
