/*
 * Handles the reply that resolves a person id. A successful reply with a non-empty personId fills
 * in the activity's userId if it had none. When hasIdentifier is set and the id is the current
 * user's own, it hides collectionView, attentionView and the bottom layout and disables
 * sendMsgLayout. It then starts queryPersonInfo for that id. Any other reply shows an error toast
 * and closes the progress dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.PersonIdResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class UserIdCallback extends ResultCallback<BaseResponse2> {
    final XTUserInfoFragmentActivity activity;
    UserIdCallback(XTUserInfoFragmentActivity activity) {this.activity = activity;}
    @Override
    public void callback(BaseResponse2 result) {
        // A finishing activity gets no toast, and the progress dialog stays
        // open.
        if (!UiHelper.isActivityFinishing(activity)) {
            // The cast is only tried on a successful reply, so a failed one reaches the error path
            // below without touching PersonIdResponse fields.
            PersonIdResponse openUser = result.isSuccess() ? (PersonIdResponse) result : null;
            if (openUser != null && StringUtils2.isNotEmpty(openUser.personId)) {
                if (StringUtils2.isEmpty(activity.userId)) {
                    activity.userId = openUser.personId;
                }
                if (activity.hasIdentifier && CurrentUser.get().id.equals(openUser.personId)) {
                    activity.collectionView.setVisibility(View.GONE);
                    activity.attentionView.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.GONE);
                    activity.sendMsgLayout.setClickable(false);
                    activity.sendMsgLayout.setEnabled(false);
                }
                activity.queryPersonInfo(openUser.personId);
                return;
            }
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), 1);
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
