/*
 * Confirm action of the disband dialog: builds a dissolve request for the current group and sends
 * it with an empty-data response, routing the reply to DisbandCallback.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.message.DissolveGroupRequest;
import com.dornemex.eas.eclite.message.EmptyDataResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class DisbandConfirmListener implements BaseDialog.OnButtonClickListener {
    final DisbandClickListener parent;
    
    DisbandConfirmListener(DisbandClickListener listener) {
        this.parent = listener;
    }
    
    @Override
    public void onBtnClick(View view) {
        DissolveGroupRequest request = new DissolveGroupRequest();
        // The group id is read from the activity when the button is clicked, not when the dialog
        // opened.
        request.setGroupId(parent.activity.group.groupId);
        request.setShow(false);
        EmptyDataResponse response = new EmptyDataResponse();
        RequestHelper.sendWithErrorDialog(parent.activity, request, response, new DisbandCallback(this));
    }
}
