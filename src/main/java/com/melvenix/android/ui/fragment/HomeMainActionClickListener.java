/*
 * Each click opens or closes the home screen drawer through HomeMainFragmentActivity.toggleDrawer.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class HomeMainActionClickListener implements View.OnClickListener {
    final HomeMainFragmentActivity activity;

    HomeMainActionClickListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleDrawer();
    }
}
