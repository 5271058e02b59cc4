/*
 * Finishes a follow or unfollow request that was started with a progress dialog. On success it
 * stores the new follow state, restyles the follow button and shows a success toast. On failure it
 * shows the matching failure toast and leaves state and button unchanged. Both paths dismiss the
 * dialog that was passed in.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class XTUserFollowCallback implements ResponseCallback<FormPostRequest> {

    final XTUserInfoFragmentActivity activity;
    /**
     * True for a follow request and false for an unfollow. It selects the stored state, the button
     * style and every toast text.
     */
    final boolean addFriend;
    final ProgressDialog progressDialog;

    XTUserFollowCallback(XTUserInfoFragmentActivity activity, boolean addFriend, ProgressDialog progressDialog) {
        this.activity = activity;
        this.addFriend = addFriend;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int i, FormPostRequest req) {
        // The state is written before the button changes, so it matches the label even if a later
        // step throws.
        activity.setFollowed(addFriend);
        if (addFriend) {
            activity.attentionView.setText(R.string.already_concerned);
            activity.attentionView.setTextColor(activity.getResources().getColor(
                    R.color.common_textcolor_blue));
        } else {
            activity.attentionView.setText(R.string.follow);
            activity.attentionView.setTextColor(activity.getResources().getColor(
                    R.color.login_edittext_text_color));
        }
        ToastUtils.showToastById(activity, addFriend ? R.string.user_friendship_success
                : R.string.user_cancel_friendship_success, Toast.LENGTH_SHORT);
        // The dialog is closed only after the toast, and onFail closes it too, so it never stays
        // open after a reply.
        progressDialog.dismiss();
    }

    @Override
    public void onFail(int i, FormPostRequest req, AbsException e) {
        ToastUtils.showToastById(activity, addFriend ? R.string.user_friendship_fail
                : R.string.user_cancel_friendship_fail, Toast.LENGTH_SHORT);
        progressDialog.dismiss();
    }
}
