/*
 * Dialog button handler for the password prompt: it empties the given text field, hides the soft
 * keyboard for the activity and then dismisses the dialog, so no typed text is left behind.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvenix.android.util.UiHelper;

class ClearInputListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;
    final EditText editText;

    ClearInputListener(QuitWorkPlaceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        editText.setText("");
        UiHelper.hideKeyboard(activity);
        arg0.dismiss();
    }
}
