/*
 * Switches the title bar's popup button to its pressed icon and shows the popup window anchored at
 * that button. isFlagSet is left false once the click is handled.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.client.R;

class HomeMainPopUpClickListener implements View.OnClickListener {
    final HomeMainFragmentActivity activity;

    HomeMainPopUpClickListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isFlagSet = true;

        if (activity.isFlagSet) {
            activity.mTitleBar.setPopUpBtnIcon(R.drawable.common_btn_more_press);

            activity.mTitleBar.getPopUpWindow().showAt(activity.mTitleBar.getPopUpBtn());
            activity.isFlagSet = false;
        }

    }
}
