/*
 * On-screen dial pad handler for the person search. Each digit key appends its digit to the
 * trimmed current input and writes the text back, btn_10 appends '*', the delete key removes one
 * character, and HideKeyBoard switches the keyboard panel. Because the text is trimmed before
 * every key is handled, leading and trailing spaces are dropped on each press. A view id that
 * matches no case rewrites the trimmed text unchanged.
 */
package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class KeypadClickListener implements View.OnClickListener {
    final PersonAllSearchActivity activity;

    KeypadClickListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every branch builds on this trimmed value, not on the raw field text.
        String trim = this.activity.searchInput.getText().toString().trim();
        String newText;
        switch (id) {
            case R.id.HideKeyBoard:
                this.activity.showKeyboardPanelDelayed();
                AnalyticsHelper.logEvent(this.activity, "contact_search_switch");
                // Writing back the trimmed text means switching keyboards also strips surrounding
                // spaces.
                this.activity.searchInput.setText(trim);
                return;
            case R.id.btn_1:
                newText = trim + "1";
                break;
            case R.id.btn_2:
                newText = trim + "2";
                break;
            case R.id.btn_3:
                newText = trim + "3";
                break;
            case R.id.btn_4:
                newText = trim + "4";
                break;
            case R.id.btn_5:
                newText = trim + "5";
                break;
            case R.id.btn_6:
                newText = trim + "6";
                break;
            case R.id.btn_7:
                newText = trim + "7";
                break;
            case R.id.btn_8:
                newText = trim + "8";
                break;
            case R.id.btn_9:
                newText = trim + "9";
                break;
            // btn_10 adds '*' rather than a digit.
            case R.id.btn_10:
                newText = trim + "*";
                break;
            case R.id.btn_0:
                newText = trim + "0";
                break;
            case R.id.idDelBtn:
                // With the system keyboard active, a real ACTION_DOWN KEYCODE_DEL event is sent,
                // so the field deletes at its cursor instead of at the end of the text.
                if (this.activity.keyboardVisible) {
                    this.activity.searchInput.dispatchKeyEvent(new KeyEvent(0, 67));
                    return;
                }
                int length = trim.length();
                // Otherwise the last character of the trimmed text is cut, e.g. '123' becomes
                // '12'; a length of 0 or 1 leaves the field empty.
                if (length > 1) {
                    this.activity.searchInput.setText(trim.substring(0, length - 1));
                    return;
                } else {
                    this.activity.searchInput.setText("");
                    return;
                }
            default:
                newText = trim;
                break;
        }
        this.activity.searchInput.setText(newText);
    }
}
