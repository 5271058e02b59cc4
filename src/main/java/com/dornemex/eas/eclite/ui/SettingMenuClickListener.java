/*
 * Shared click handler for several settings rows, chosen by the clicked view's id. The QR row
 * sends a toggle request whose reply goes to SettingQrToggleCallback. The member and management
 * rows start activities for a result, and the announcement, file and picture rows hand off to the
 * activity. The search row sets searchType and closes the screen, and ids outside these cases do
 * nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.TodoAckResponse;
import com.dornemex.eas.eclite.message.ToggleQrCodeRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class SettingMenuClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    SettingMenuClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent;
        // Starts as 1 (turn on) and is changed only for the QR row.
        int toggleFlag = 1;
        switch (view.getId()) {
        case R.id.ll_group_erweima:
            ToggleQrCodeRequest request = new ToggleQrCodeRequest();
            // The request asks for the opposite of the current state: QR enabled gives 0, disabled
            // keeps 1, and the same value goes to the callback.
            if (activity.group.isEnableQr()) {
                toggleFlag = 0;
            }
            request.setParams(ShellPreferences2.getInstance().getCust3gNo(), CurrentUser.get().userId, activity.group.groupId, toggleFlag);
            RequestHelper.sendWithErrorDialog(activity, request, new TodoAckResponse(), new SettingQrToggleCallback(this, toggleFlag));
            break;
        case R.id.ll_groupAllParticipants:
            intent = new Intent();
            intent.setClass(activity, SelectReplyContactActivity.class);
            intent.putExtra("intent_from_chatsetting_showgroupparticitpan", true);
            intent.putExtra("groupId", activity.group.groupId);
            intent.putExtra("intent_from_chatsetting_userid", activity.userId);
            // The result comes back under the activity's changeGroupRequestCode.
            activity.startActivityForResult(intent, activity.changeGroupRequestCode);
            break;
        case R.id.chat_setting:
            AnalyticsHelper.setUserIdentifier("grp_manage_count");
            intent = new Intent(activity, ChatManagerSettingActivity.class);
            intent.putExtra("group", activity.group);
            intent.putExtra("intent_from_chatsetting", true);
            intent.putExtra("groupId", activity.group.groupId);
            intent.putExtra("intent_from_chatsetting_userid", activity.userId);
            // This row uses the literal request code 120 and passes the whole group object as an
            // extra.
            activity.startActivityForResult(intent, 120);
            break;
        case R.id.group_announcement:
            activity.openAnnouncementList();
            break;
        case R.id.chat_search_file:
            AnalyticsHelper.setUserIdentifier("dialog_grp_file");
            // openChatFiles receives 1 for files and 2 for pictures.
            activity.openChatFiles(1);
            break;
        case R.id.chat_search_pic:
            AnalyticsHelper.setUserIdentifier("dialog_grp_pic");
            activity.openChatFiles(2);
            break;
        case R.id.chat_search_content:
            AnalyticsHelper.setUserIdentifier("dialog_grp_search");
            // searchType is set to 3 before finish, so the value is in place when the screen
            // closes; no search screen opens from here.
            activity.searchType = 3;
            activity.finish();
            break;
        }
    }
}
