/*
 * Applies the result of a follow or unfollow request to UserInfoFragmentActivity. The requested
 * new state is held in the following field. On success it hides the loading view, stores the
 * state, flips the button text and shows a success toast. On error it only hides the loading view
 * and shows a failure toast.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class FriendshipCallback implements ResponseCallback<FormPostRequest> {
    final UserInfoFragmentActivity activity;
    /**
     * The state that was requested: true to follow, false to unfollow. It picks both the button
     * text and the toast messages.
     */
    final boolean following;

    FriendshipCallback(UserInfoFragmentActivity activity, boolean following) {
        this.activity = activity;
        this.following = following;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest request) {
        activity.loadingView.setVisibility(View.GONE);
        // The stored state changes only here, on success. On error the previous followed value
        // stays, so the next click toggles from the real state.
        activity.setFollowed(following);
        // The button offers the opposite action of the new state. After a follow succeeds it shows
        // the unfollow text, and the reverse.
        activity.followButton
                .setText(following ? activity.getString(R.string.quxiaoguanzhu)
                        : activity.getString(R.string.jiaguanzhu));
        ToastUtils.showToastById(activity,
                following ? R.string.user_friendship_success
                        : R.string.user_cancel_friendship_success,
                0);
    }

    @Override
    public void onError(int requestCode, FormPostRequest request,
            AbsException ex) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToastById(activity,
                following ? R.string.user_friendship_fail
                        : R.string.user_cancel_friendship_fail,
                0);
    }
}
