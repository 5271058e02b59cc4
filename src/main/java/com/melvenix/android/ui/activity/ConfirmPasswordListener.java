/*
 * Handles the confirm button of the password dialog. It stores the trimmed text on the activity
 * and, when that text is not empty, closes the dialog, hides the keyboard and asks the activity to
 * send the quit request.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class ConfirmPasswordListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    final EditText editText;

    ConfirmPasswordListener(QuitWorkPlaceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Editable editable = editText.getText();
        activity.password = editable.toString().trim();
        // Because the text is trimmed first, input of only spaces counts as empty. In that case a
        // toast asks for the password and the method returns before dismiss or requestQuit.
        if (CommonUtils.isEmptyOrNull(activity.password)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_yunzhijia_pwd));
            return;
        }
        arg0.dismiss();
        UiHelper.hideKeyboard(activity);
        activity.requestQuit();
    }
}
