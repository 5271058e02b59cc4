/*
 * Handles the reply to a profile load. It parses the user, updates the counters, and for other
 * people's profiles fetches the follow state. When the screen was opened by identifier, it then
 * looks up the linked open account. If there is none, it hides the collect and follow buttons
 * instead. Failures show a network toast, except for 404, and close any progress dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class UserLoadCallback implements ResponseCallback<JsonRequest> {

    final XTUserInfoFragmentActivity activity;

    UserLoadCallback(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int act, JsonRequest req) {
        try {
            // Parsing happens first, because every step below reads mUser. A WeiboException from
            // any step skips the rest and shows a long toast.
            activity.mUser = new UserInfo(req.jsonObject);
            activity.updateCounts(activity.mUser);
            // Follow state is only asked for on other users' profiles, since the user cannot
            // follow themselves.
            if (!activity.isSelf()) {
                activity.loadFollowState(activity.mUser);
            }

            if (activity.hasIdentifier) {
                if (StringUtils2.isNotEmpty(activity.mUser.getXtOpenId())
                        && !"null".equals(activity.mUser.getXtOpenId())) {
                    activity.queryOpenUser(activity.mUser.getXtOpenId());
                } else {
                    activity.collectionView.setVisibility(View.GONE);
                    activity.attentionView.setVisibility(View.GONE);
                }
            }
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFail(int act, JsonRequest req, AbsException e) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        // A 404 gives no toast, but the progress dialog below is still dismissed.
        if (404 != e.getStatusCode()) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), Toast.LENGTH_LONG);
        }
        // progressDialog may be null or already hidden, and both cases are skipped.
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
