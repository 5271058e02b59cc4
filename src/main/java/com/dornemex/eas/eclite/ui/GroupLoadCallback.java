/*
 * Loads a group into the settings screen: a successful GroupInfoResponse replaces activity.group
 * and the views are then built from it.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class GroupLoadCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    
    GroupLoadCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            activity.group = ((GroupInfoResponse) response).getGroup();
            // initViews runs only after the group is assigned; a failed reply leaves both
            // untouched.
            activity.initViews();
        }
    }
}
