/*
 * Handles the server reply to a group-creation request started from MyDialogActivity. On success
 * the returned group is stored on the activity and its chat is opened. Without an edited image the
 * content is also shared and the activity finishes; with one, the image path goes to openGroupChat
 * and the activity stays open. On failure a toast shows the server error.
 */
package com.melvenix.android.ui.activity;

import android.text.TextUtils;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class CreateGroupCallback extends ResultCallback<BaseResponse2> {
    final MyDialogActivity activity;

    CreateGroupCallback(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            activity.group = ((GroupInfoResponse) response).getGroup();
            // A null or empty editedImagePath both count as no edited image.
            if (TextUtils.isEmpty(activity.editedImagePath)) {
                activity.openGroupChat(activity.group, null);
                activity.shareToGroup();
                activity.finish();
            } else {
                activity.openGroupChat(activity.group, activity.editedImagePath);
            }
        } else {
            AppUtils.showShortToast(activity.getResources().getString(R.string.create_failed, response.getError()));
        }
    }
}
