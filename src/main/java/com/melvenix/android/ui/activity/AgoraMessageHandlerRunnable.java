/*
 * Handles one incoming message event for the dialog screen: a share-file message passes the
 * sender's account to handleShareFile, and a finish-share message from the account the dialog is
 * showing removes the group's share record and closes the dialog.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.agvoice.MessageEvent;
import com.melvenix.android.util.ShareplayManager;

class AgoraMessageHandlerRunnable implements Runnable {
    final MessageEvent event;
    final DialogActivity dialogActivity;

    AgoraMessageHandlerRunnable(DialogActivity dialogActivity, MessageEvent event) {
        this.dialogActivity = dialogActivity;
        this.event = event;
    }

    @Override
    public void run() {
        String otherUid = event.getAccount();
        if (event.isShareFileMsg()) {
            dialogActivity.handleShareFile(otherUid);
        } else if (event.isFinishShare()) {
            // The null check comes first because equals is called on otherUid; a finish-share from
            // any other account is ignored.
            if (otherUid != null && otherUid.equals(dialogActivity.currentAccount)) {
                ShareplayManager.getInstance().removeInfo(Agora.getInstance().getGroupId());
                dialogActivity.finish();
            }
        }
    }
}
