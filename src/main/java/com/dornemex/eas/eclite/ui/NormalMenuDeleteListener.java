package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The delete key of the emotion panel: removes the character (or emoji) before the cursor, as
 * the keyboard's delete key would.
 */
class NormalMenuDeleteListener implements View.OnClickListener {
    final ChatActivity activity;

    NormalMenuDeleteListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
