/*
 * Hides the top tips view and records false through UserPrefs.setUserAdminShow.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.settings.UserPrefs;

class HomeMainHideClickListener implements View.OnClickListener {
    final HomeMainFragmentActivity activity;

    HomeMainHideClickListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.tipsTopView.setVisibility(View.GONE);
        UserPrefs.setUserAdminShow(false);
    }
}
