/*
 * Drives the on-screen dial keypad of the contact search. Each digit key appends its character to
 * the trimmed text of activity.searchInput, and btn_10 appends "*". The delete key removes one
 * character and HideKeyBoard triggers a delayed refresh. Delete behaviour depends on
 * activity.searchKeyboardFlag, which ContactsSelectToggleSearchModeRunnable sets.
 */
package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.view.View;

import com.melvenix.client.R;

class ContactsSelectKeypadClickListener implements View.OnClickListener {

    final PersonContactsSelectActivity activity;

    ContactsSelectKeypadClickListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // The text is trimmed before editing, so any key press also drops leading and trailing
        // spaces.
        String temp = activity.searchInput.getText().toString().trim();
        switch (viewID) {
            case R.id.btn_1:
                temp += "1";
                break;
            case R.id.btn_2:
                temp += "2";
                break;
            case R.id.btn_3:
                temp += "3";
                break;
            case R.id.btn_4:
                temp += "4";
                break;
            case R.id.btn_5:
                temp += "5";
                break;
            case R.id.btn_6:
                temp += "6";
                break;
            case R.id.btn_7:
                temp += "7";
                break;
            case R.id.btn_8:
                temp += "8";
                break;
            case R.id.btn_9:
                temp += "9";
                break;
            case R.id.btn_10:
                temp += "*";
                break;
            case R.id.btn_0:
                temp += "0";
                break;
            case R.id.idDelBtn:
                // With the system keyboard active, forward a delete key event to the input
                if (activity.searchKeyboardFlag) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    activity.searchInput.dispatchKeyEvent(event);
                    return;
                } else {
                    // Example: "123" has length 3, so substring(0, 2) leaves "12"; a one-character
                    // or empty text is cleared instead.
                    int last = temp.length();
                    if (last > 1) {
                        temp = temp.substring(0, --last);
                        activity.searchInput.setText(temp);
                    } else {
                        activity.searchInput.setText("");
                    }
                    return;
                }
            // Refreshes after a delay and rewrites the unchanged trimmed text, returning before
            // the shared setText at the end.
            case R.id.HideKeyBoard:
                activity.delayedRefresh();
                activity.searchInput.setText(temp);
                return;
            // Unknown view ids fall through and rewrite the trimmed text unchanged.
            default:
                break;
        }
        activity.searchInput.setText(temp);
    }
}
