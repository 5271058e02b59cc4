/*
 * View click listener that closes the InvitesColleaguesActivity it was made for, whichever view
 * was clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final InvitesColleaguesActivity activity;

    FinishActivityClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
