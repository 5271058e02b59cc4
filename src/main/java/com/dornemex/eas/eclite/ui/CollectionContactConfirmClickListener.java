/*
 * Handles the confirm button of contact selection. It either shows a share confirm dialog listing
 * the chosen names, shares a single image message, or finishes with the selection.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.ShareConfirmDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;

class CollectionContactConfirmClickListener implements View.OnClickListener {
    final CollectionContactActivity activity;

    CollectionContactConfirmClickListener(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share dialog is used only when confirmToShare is set and multi-forward mode is off.
        if (activity.confirmToShare && !activity.forwardMultiMode) {
            String title = activity.getResources().getString(
                    R.string.share_dialog_title);

            // Names are joined with "、" and no trailing separator: A, B, C gives "A、B、C"; one name
            // gives "A"; an empty selection gives "".
            String content = "";
            int len = activity.selectedList.size();
            for (int i = 0; i < len; i++) {
                if (i != len - 1) {
                    content = content + ((PersonDetail) activity.selectedList.get(i)).name
                            + "、";
                } else {
                    content = content + ((PersonDetail) activity.selectedList.get(i)).name;
                }
            }
            ShareConfirmDialog shareConfirmDialog = new ShareConfirmDialog(
                    activity, activity.selectedList);
            // Confirming the dialog goes to the activity's dialogCallback, not back to this
            // listener.
            shareConfirmDialog.setConfirmListener(activity.dialogCallback);
            shareConfirmDialog.showConfirmDialog(title, content);
        } else {
            ArrayList<MessageItem> shareMsgs = (ArrayList<MessageItem>) activity
                    .getIntent().getSerializableExtra("ShareMsgS");

            // The image path is taken only for exactly one non-null message whose msgType is 4;
            // the second argument passed is null.
            if (shareMsgs != null
                    && shareMsgs.size() == 1
                    && shareMsgs.get(0) != null
                    && shareMsgs.get(0).msgType == 4) {
                activity.shareImageMessage(shareMsgs.get(0), null);
            } else if (!StringUtils2.isBlank(activity.createGroupFlag)
                    && activity.createGroupFlag.equals("create")) {
                activity.confirmSelectedPersons();
                activity.finishWithSelection();
            } else {
                activity.finishWithSelection();
            }
        }
    }
}
