/*
 * Reads whether the viewer follows the shown user and configures the follow and message buttons of
 * UserInfoFragmentActivity. The reply sets the followed flag. On another user's profile it enables
 * both buttons and sets the follow text. On the viewer's own profile both buttons are hidden.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class FriendshipStatusCallback implements ResponseCallback<JsonRequest> {
    final UserInfoFragmentActivity activity;

    FriendshipStatusCallback(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        activity.loadingView.setVisibility(View.GONE);
        String jsonResult = request.jsonObject.toString();
        // The flag is true when the text "true" appears anywhere in the serialized JSON. For
        // example, {"result":true} gives true and {"result":false} gives false.
        activity.followed = -1 != jsonResult.indexOf("true") ? true : false;
        // The shown userId is compared with the logged-in user's id. This is the only place where
        // the two buttons are enabled.
        if (!activity.userId.equals(AppConfig.UserPrefs.getUser().getId())) {
            activity.followButton.setEnabled(true);
            activity.messageButton.setEnabled(true);
            activity.followButton
                    .setText(activity.followed ? activity.getString(R.string.quxiaoguanzhu)
                            : activity.getString(R.string.jiaguanzhu));
        } else {
            // On the viewer's own profile, follow and message actions are removed rather than
            // disabled.
            activity.followButton.setVisibility(View.GONE);
            activity.messageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int requestCode, JsonRequest request,
            AbsException ex) {
        // On error the buttons keep their previous state and the loading view is hidden.
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang),
                0);
    }
}
