/*
 * Handles the server reply to adding people to a group chat from the settings screen: on success
 * it shows a toast, records the added person ids through the activity's database helper and logs
 * an analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class AddMemberCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    final String[] personIds;
    AddMemberCallback(ChatSettingActivity activity, String[] person_ids) { this.activity = activity; this.personIds = person_ids; }
    
    @Override
    public void callback(BaseResponse2 response) {
        // A failed reply does nothing here, so no error toast is shown and nothing is stored.
        if (response.isSuccess()) {
            Toast.makeText(activity, R.string.addperson_success, Toast.LENGTH_SHORT).show();
            activity.addGroupUserInDb(personIds);
            AnalyticsHelper.logEvent(activity, "session_settings_addinguser");
        }
    }
}
