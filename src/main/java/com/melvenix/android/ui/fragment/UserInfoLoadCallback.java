/*
 * Handles loading a user profile into UserInfoFragmentActivity. On success it parses the user,
 * binds it to the views, selects the third tab unless the screen came from the address book, and
 * starts the background load and the follow-status check. A 404 error shows a toast and closes the
 * activity two seconds later. Other errors only show a no-connection toast.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class UserInfoLoadCallback implements ResponseCallback<JsonRequest> {
    final UserInfoFragmentActivity activity;

    UserInfoLoadCallback(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        try {
            activity.user = new UserInfo(request.jsonObject);
            // userId is taken from the parsed user, replacing whatever id the screen was opened
            // with, before the steps below run.
            activity.userId = activity.user.getId();
            activity.bindUserInfo();
            if (!activity.fromAddressBook) {
                // The third tab view is passed to the activity's own click handler, as if that tab
                // had been tapped.
                activity.onClick((View) activity.tabLayouts
                        .get(2));
            }
            activity.runBackgroundLoad();
            activity.checkFollowStatus();
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.gaiyonghubucunzai),
                    0);
        }
    }

    @Override
    public void onError(int requestCode, JsonRequest request,
            AbsException ex) {
        if (404 == ex.getStatusCode()) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.gaiyonghubucunzai),
                    1);
            // The 2000 ms delay leaves the toast visible before the screen closes.
            new Handler().postDelayed(new DelayedFinishRunnable(this), 2000);
        } else {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.no_connection),
                    1);
        }

    }
}
