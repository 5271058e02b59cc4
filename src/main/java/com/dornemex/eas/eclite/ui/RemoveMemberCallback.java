/*
 * Handles the reply to removing a member, which also serves for leaving the group. On success it
 * runs the leave path when the removed id is the current user's or the caller marked a self-quit;
 * otherwise it drops just that participant from the screen. Each path logs its own analytics
 * event, and failure only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class RemoveMemberCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    final String personId;
    /**
     * Set by the caller; when true, the leave path runs even if personId belongs to someone else.
     */
    final boolean isSelfQuit;
    
    RemoveMemberCallback(ChatSettingActivity activity, String person_id, boolean quit) {
        this.activity = activity;
        this.personId = person_id;
        this.isSelfQuit = quit;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
            // Leaving clears the voice session and the group cache, closes the group's chat, sets
            // quitGroupFlag and closes this screen (onQuitGroup).
            if (CurrentUser.get().id.equals(personId) || isSelfQuit) {
                Agora.logout(activity.group.groupId);
                activity.removeGroupCache(activity.group.groupId);
                Intent intent = new Intent();
                // -1 is Activity.RESULT_OK; it is set with an empty intent before the screen
                // closes so the caller receives it.
                activity.setResult(-1, intent);
                // Closes the running chat through ChatActivity's static instance before the
                // settings screen goes.
                ChatActivity.getInstance().finishCurrentInstance();
                // Raised before onQuitGroup runs, so that static helper sees the flag already set.
                activity.quitGroupFlag = true;
                ChatSettingActivity.onQuitGroup(activity);
                AnalyticsHelper.logEvent(activity, "session_settings_quit");
            } else {
                // The current user stays in the group, so only the screen's participant list
                // changes.
                activity.removeParticipant(personId);
                AnalyticsHelper.logEvent(activity, "session_settings_cutdownuser");
            }
        } else {
            Toast.makeText(activity, R.string.delete_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
