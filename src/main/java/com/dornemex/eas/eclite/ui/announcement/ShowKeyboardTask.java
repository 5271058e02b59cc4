/*
 * Focuses the editor's title field and asks the input method to show the soft keyboard for it.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable{

    final AnnouncementEditActivity activity;

    ShowKeyboardTask(AnnouncementEditActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // The keyboard is requested only when the field actually took focus.
        if (activity.titleEdit.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.titleEdit, 0);
        }
    }
}
