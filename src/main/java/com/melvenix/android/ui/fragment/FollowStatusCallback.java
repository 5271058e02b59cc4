/*
 * Reads whether the viewed user is already followed and styles the follow button to match. It is
 * blue with the already-followed text when followed, grey with the follow text when not. A failed
 * request only shows a network error toast and leaves the button as it was.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class FollowStatusCallback implements ResponseCallback<JsonRequest> {

    final XTUserInfoFragmentActivity activity;

    FollowStatusCallback(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int act, JsonRequest req) {
        String followed = req.jsonObject.toString();
        // Followed is true if the text "true" appears anywhere in the serialised JSON, not just in
        // one field. For example, {"result":true} gives true and {"result":false} gives false.
        activity.followed = -1 != followed.indexOf("true");
        if (activity.followed) {
            activity.attentionView.setTextColor(activity.getResources().getColor(
                    R.color.common_textcolor_blue));
            activity.attentionView.setText(R.string.already_concerned);
        } else {
            activity.attentionView.setTextColor(activity.getResources().getColor(
                    R.color.login_edittext_text_color));
            activity.attentionView.setText(R.string.follow);
        }
    }

    @Override
    public void onFail(int act, JsonRequest req, AbsException e) {
        ToastUtils.showToastById(activity, R.string.wangluochuxianyichang, Toast.LENGTH_SHORT);
    }
}
