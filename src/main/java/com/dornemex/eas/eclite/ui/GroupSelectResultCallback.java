/*
 * Receives the person ids for the selection screen and starts loading their details.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.conversation.PersonIdsResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class GroupSelectResultCallback extends ResultCallback<BaseResponse2> {
    final GroupSelectListActivity activity;

    GroupSelectResultCallback(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(final BaseResponse2 response) {
        // The progress dialog closes on success and failure alike.
        activity.mProgressDialog.dismiss();
        if (response.isSuccess()) {
            // A successful reply must be a PersonIdsResponse, and its id list goes to a new
            // PersonLoadTask; a failure shows the network error toast.
            PersonIdsResponse resp = (PersonIdsResponse) response;
            List<String> ids = resp.getPersonIds();
            activity.new PersonLoadTask().execute(ids);
        } else {
            ToastUtils.showToastRes(activity, R.string.wangluochuxianyichang);
        }
    }
}
