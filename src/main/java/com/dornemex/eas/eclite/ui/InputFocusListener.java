/*
 * Hides the chat's bottom menu whenever the input view gains focus. Losing focus leaves the menu
 * as it is.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {

    final ChatActivity chatActivity;

    InputFocusListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            chatActivity.bottomMenu.hide();
        }
    }
}
