/*
 * Confirms an invite. It dismisses the dialog and builds one request that adds every given person
 * id to the current group. It sends the request with error dialog handling and passes this
 * listener to the result callback.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.dornemex.eas.eclite.message.AddGroupUsersRequest;
import com.dornemex.eas.eclite.message.NullResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class GroupSelectAddPersonDialogListener implements DialogInterface.OnClickListener {
    final GroupSelectListActivity activity;
    final String[] personIds;

    GroupSelectAddPersonDialogListener(GroupSelectListActivity activity, String[] personIds) {
        this.activity = activity;
        this.personIds = personIds;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        //邀请加入群组
        AddGroupUsersRequest addrequest = new AddGroupUsersRequest();
        addrequest.setGroupId(activity.group.groupId);
        // Ids are added in array order; an empty array still sends a request with no users.
        for (int i = 0; i < personIds.length; i++) {
            addrequest.addUserId(personIds[i]);
        }
        // The callback reads activity and personIds back through this listener.
        RequestHelper.sendWithErrorDialog(activity, addrequest, new NullResponse(), new GroupSelectAddPersonCallback(this));
    }
}
