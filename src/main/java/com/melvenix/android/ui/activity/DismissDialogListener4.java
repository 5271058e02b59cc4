package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener
{
    final SettingContactTagsActivity activity;

    DismissDialogListener4(SettingContactTagsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Only closes the dialog; the tags and the activity stay as they are.
        dialog.dismiss();
    }
}
