/*
 * Dialog button handler for SettingContactTagsActivity that closes the dialog and does nothing
 * else.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class ContactTagsDismissListener implements DialogInterface.OnClickListener
{
    final SettingContactTagsActivity activity;

    ContactTagsDismissListener(SettingContactTagsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
