package com.melvenix.android.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * TimerTask that toggles the soft keyboard for the password field; it is posted to the screen's
 * handler, so it runs on the main thread.
 */
class ShowKeyboardTask extends TimerTask {

    final QuitWorkPlaceActivity activity;

    ShowKeyboardTask(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when hidden and closes it when shown; HIDE_NOT_ALWAYS
        // applies to the hide case.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
