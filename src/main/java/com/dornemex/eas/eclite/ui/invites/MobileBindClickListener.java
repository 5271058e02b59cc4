/*
 * Dialog button listener that opens MobileBindInputActivity for a result under request code 108,
 * so InvitesColleaguesActivity receives the outcome in onActivityResult with that code.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.activity.MobileBindInputActivity;

class MobileBindClickListener implements DialogInterface.OnClickListener {
    final InvitesColleaguesActivity activity;

    MobileBindClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, MobileBindInputActivity.class);
        activity.startActivityForResult(intent, 108);
    }
}
