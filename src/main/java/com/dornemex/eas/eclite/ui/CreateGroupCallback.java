/*
 * Handles the create-group result. On success it calls broadcastLightAppShare; on failure it shows
 * a short toast with the error and closes the activity.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class CreateGroupCallback extends
        ResultCallback<BaseResponse2> {
    final CollectionContactActivity activity;

    CreateGroupCallback(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // Success is read through isSuccess and the response is cast to GroupInfoResponse.
        if (response.isSuccess()) {
            ((GroupInfoResponse) response).getGroup();
            activity.broadcastLightAppShare();
        } else {
            // The create_failed text is formatted with response.getError() as its argument.
            AppUtils.showShortToast(activity.getResources()
                    .getString(R.string.create_failed,
                            response.getError()));
            activity.finish();
        }
    }
}
