/*
 * Receives the group from LoginHelper.fetchGroups on the isCreateExtGroup path of
 * AddPersonCallback and acts through the presenter's view. Success opens a chat for that group;
 * failure shows an error.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.util.LoginHelper;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.ChatActivity;

/**
 * Opens the chat for the group LoginHelper returns. It uses the same extras as
 * GroupMemberCreateCallback.
 */
class GroupCreateListener implements LoginHelper.GroupCallback {
    final AddPersonCallback parent;

    GroupCreateListener(AddPersonCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onGroupsLoaded(GroupInfo group) {
        Intent intent = new Intent();
        intent.setClass(parent.controller.view.getContext(), ChatActivity.class);
        intent.putExtra("isCreate", true);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        // With exactly one participant, that participant's id is also passed as userId.
        if (group.paticipant.size() == 1)
            intent.putExtra("userId", group.paticipant.get(0).id);
        parent.controller.view.startIntent(intent);
    }

    @Override
    public void onGroupsFailed(String message) {
        parent.controller.view.showError(message);
    }
}
