/*
 * Starts a chat session with the user shown in UserInfoFragmentActivity. A progress dialog is
 * shown while the session is being opened.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

class ForwardClickListener implements View.OnClickListener {
    final UserInfoFragmentActivity activity;

    ForwardClickListener(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog mProgress = new ProgressDialog(activity);
        // Touching outside the dialog cannot dismiss it.
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setMessage(activity.getString(R.string.zhengzaizhuandaoduanyou));
        mProgress.show();
        // The shown dialog is passed to openSessionWithUser together with the application context
        // and the user. It is not dismissed here.
        ActivityNavigator.openSessionWithUser(mProgress,
                activity.getApplicationContext(), activity.user);
    }
}
