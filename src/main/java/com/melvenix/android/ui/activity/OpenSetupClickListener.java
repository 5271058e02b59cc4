/*
 * Starts the check-in setup screen from the check-in activity.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenSetupClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;


     OpenSetupClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {


        Intent intent = new Intent();
        intent.setClass(activity, MobileCheckInSetupActivity.class);
        activity.startActivity(intent);
    }
}
