/*
 * Dialog button handler that dismisses the dialog and opens the contact picker with key_from_quit
 * set to true. The picker is started for a result under request code 100, so the activity can tell
 * its reply apart in the result callback.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

class OpenContactsListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    OpenContactsListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {
        d.dismiss();
        Intent it = new Intent(activity,
                PersonContactsSelectActivity.class);
        it.putExtra("key_from_quit", true);
        activity.startActivityForResult(it, 100);
    }
}
