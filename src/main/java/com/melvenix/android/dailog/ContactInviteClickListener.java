/*
 * Click handler for a ColleagueInviteDialog that starts the admin invitation check through
 * ActivityNavigator and then dismisses the dialog.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

class ContactInviteClickListener implements View.OnClickListener {

    final ColleagueInviteDialog dialog;

    ContactInviteClickListener(ColleagueInviteDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the dialog's context to be an Activity, otherwise it throws
        // ClassCastException; the tongxunlu string is passed along.
        ActivityNavigator.checkAdminInvitation((Activity) dialog.context,
                dialog.context.getResources().getString(R.string.tongxunlu));
        dialog.dismiss();
    }

}
