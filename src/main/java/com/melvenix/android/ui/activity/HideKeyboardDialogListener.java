/*
 * Dialog button handler that hides the keyboard for SettingContactTagsActivity and then dismisses
 * the dialog; it neither adds a tag nor sets a result.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.UiHelper;

class HideKeyboardDialogListener implements DialogInterface.OnClickListener
{
    final SettingContactTagsActivity activity;

    HideKeyboardDialogListener(SettingContactTagsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        UiHelper.hideKeyboard(activity);
        dialog.dismiss();
    }
}
