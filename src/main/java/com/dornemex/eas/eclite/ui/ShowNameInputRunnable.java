/*
 * Places the cursor at the end of the group name and shows the soft keyboard for that editor.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowNameInputRunnable implements Runnable {
    final ChatSettingGroupNameModifyActivity activity;

    ShowNameInputRunnable(ChatSettingGroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String value = activity.groupNameEditor.getText().toString();
        // setSelection with the text length puts the cursor after the last character, e.g.
        // position 4 for "Team".
        activity.groupNameEditor.setSelection(value.length());

        // The keyboard is requested only if the editor actually took focus; SHOW_IMPLICIT marks it
        // as not explicitly asked for by the user.
        if (activity.groupNameEditor.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager)activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(activity.groupNameEditor, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
