/*
 * Handles the reply to renaming a group. On success the new name is stored on the group, saved
 * through Cache and shown, with a left drawable when partnerType is 1 and drawables cleared
 * otherwise; analytics and a toast follow.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class RenameGroupCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    final String newName;
    
    RenameGroupCallback(ChatSettingActivity activity, String new_name) {
        this.activity = activity;
        this.newName = new_name;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            activity.group.groupName = newName;
            Cache.saveGroupDefault(activity.group);
            activity.groupNameText.setText(activity.group.groupName);
            // partnerType 1 gets the message_tip_shang drawable; every other value clears the
            // drawables.
            if (activity.group.partnerType == 1) {
                UiHelper.setLeftDrawable(activity.groupNameText, R.drawable.message_tip_shang);
            } else {
                UiHelper.clearDrawables(activity.groupNameText);
            }
            AnalyticsHelper.logEvent(activity, "session_settings_namemodify_ok");
            Toast.makeText(activity, R.string.update_success, Toast.LENGTH_SHORT).show();
        }
        // Runs on failure as well: when setNameFlag is set, the screen closes whatever the reply
        // was.
        if (activity.setNameFlag) {
            activity.finish();
        }
    }
}
