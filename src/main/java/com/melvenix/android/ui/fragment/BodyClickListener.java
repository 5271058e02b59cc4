/*
 * Opens the body activity's status menu when the attached view is tapped, the same menu a long
 * press opens.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class BodyClickListener implements View.OnClickListener {

    final TimeLineBodyFragmentActivity activity;

    BodyClickListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStatusMenu();
    }
}
