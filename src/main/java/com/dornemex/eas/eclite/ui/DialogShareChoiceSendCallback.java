/*
 * Handles the response to the main share send from DialogShareChoiceActivity. On success it fills
 * in groupId from the response when the activity had none, caches a default GroupInfo for it and
 * stores the sent message id in the bundle. It then sends the user's typed note with
 * sendMessageAsync, or, with no note, broadcasts for light-app shares, closes the loading dialog
 * and opens the success page. On failure it closes the dialog and shows a share-failed toast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.ShareConstants;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class DialogShareChoiceSendCallback extends ResultCallback<BaseResponse2> {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceSendCallback(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            MsgUnreadCountResponse r = (MsgUnreadCountResponse)response;
            if (activity.groupId == null) {
                activity.groupId = r.getGroupId();
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.groupId = activity.groupId;
                // Only the id is set on the cached GroupInfo; its other fields keep their
                // defaults.
                Cache.saveGroupDefault(groupInfo);
            }
            // The sent message, for the success page's chat to catch up to.
            if (activity.bundle == null) {
                activity.bundle = new android.os.Bundle();
            }
            activity.bundle.putString("lastMsgId", r.getMsgId());
            // With a non-blank note this branch neither closes the loading dialog nor opens the
            // success page.
            if (!StringUtil.isBlank(activity.messageContent)) {
                activity.sendMessageAsync();
            } else {
                // Calling equals on the constant means a null type compares false and skips the
                // broadcast.
                if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(activity.type)) {
                    activity.activity.sendBroadcast(new Intent("light_app_share_chat"));
                }
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.openSuccessPage();
            }
        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            AppUtils.showShortToast(activity.getResources().getString(R.string.share_failed));
        }
    }
}
