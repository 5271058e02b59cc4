/*
 * Handles the reply to creating a group for GroupMemberPresenter. Success stores the returned
 * group on the presenter and opens its chat if the group id differs from the one held before.
 * Failure shows a toast with the server error. Nothing happens once the view is destroyed.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class GroupMemberCreateCallback extends ResultCallback<BaseResponse2> {
    final GroupMemberPresenter controller;

    GroupMemberCreateCallback(GroupMemberPresenter controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void callback(BaseResponse2 result) {
        if (controller.view.isViewDestroyed()) {
            return;
        } else {   
            if (result.isSuccess()) {
                // The old id is saved before the group is replaced. A reply for the same group
                // then updates it without reopening the chat, and a previously null group counts
                // as changed.
                String groupId = controller.group != null ? controller.group.groupId : null;
                // The response is cast to GroupInfoResponse; a null group is still stored, but no
                // chat is opened.
                controller.group = ((GroupInfoResponse)result).getGroup();
                if (controller.group != null && (!controller.group.groupId.equals(groupId)))
                {
                     Intent intent = new Intent();
                     intent.setClass(controller.view.getContext(), ChatActivity.class);
                     intent.putExtra("isCreate", true);
                     intent.putExtra("groupId", controller.group.groupId);
                     intent.putExtra("header", controller.group);
                     intent.putExtra("title", controller.group.groupName);
                     // With exactly one participant, that person's id is sent as userId.
                     if (controller.group.paticipant.size() == 1)
                         intent.putExtra("userId", controller.group.paticipant.get(0).id);
                     controller.view.startIntent(intent);
                } 
            } else {
                controller.view.showToast(controller.view.getContext().getString(R.string.create_failed, result.getError()), 1);
            } 
       }
    } 
}
