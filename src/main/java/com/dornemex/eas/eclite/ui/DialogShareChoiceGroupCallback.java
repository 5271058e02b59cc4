/*
 * Handles the group-lookup response for a share. On success it stores the returned group and its
 * id on DialogShareChoiceActivity and continues the share; on failure it closes the loading dialog
 * and shows a share-failed toast.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class DialogShareChoiceGroupCallback extends ResultCallback<BaseResponse2> {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceGroupCallback(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            activity.group = ((GroupInfoResponse)response).getGroup();
            // groupId is copied from the group before the send so later steps can read it from the
            // activity.
            activity.groupId = activity.group.groupId;
            // sendShare is called with false here, while DialogShareChoiceSendListener calls it
            // with true.
            activity.sendShare(false);
        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            ToastUtil.showShortToast(activity.activity, activity.getResources().getString(R.string.share_failed));
        }
    }
}
