/*
 * Click handler that starts leaving a workplace by asking the activity to show the password
 * dialog.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class QuitWorkClickListener implements View.OnClickListener {

    final QuitWorkPlaceActivity activity;

    QuitWorkClickListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordDialog();
    }
}
