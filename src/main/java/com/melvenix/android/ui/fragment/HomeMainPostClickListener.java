/*
 * Opens StatusNewActivity with no extras, so the new post carries no group details, unlike the
 * group timeline's post button.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.StatusNewActivity;

class HomeMainPostClickListener implements View.OnClickListener {
    final HomeMainFragmentActivity activity;

    HomeMainPostClickListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent novoIntent = new Intent(activity, StatusNewActivity.class);
        activity.startActivity(novoIntent);
    }
}
