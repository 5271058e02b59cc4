/*
 * Handles a choice from a per-conversation action list: index 0 asks the server to pin or unpin
 * the thread, and index 1 opens the delete confirmation. A progress dialog is shown before the
 * switch. TopThreadRequestCallback closes it for index 0, and it is closed straight away for index
 * 1.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.network.FormPostRequest;

class MessageActionClickListener implements DialogInterface.OnClickListener {

    final MessageFragment fragment;
    final MessageInfo message;

    MessageActionClickListener(MessageFragment fragment, MessageInfo message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Returns early when the fragment has no Activity, since both the progress dialog and the
        // request need one.
        if (fragment.getActivity() == null) return;
        fragment.mProgressDialog = new ProgressDialog(fragment.getActivity());
        fragment.mProgressDialog.show();
        switch (which) {
            case 0: {
                synchronized (fragment.messageList.dataSource) {
                    // mPriority 0 sends setTopThread and any other value sends cancelTopThread,
                    // with the current user's id. The reply goes to TopThreadRequestCallback.
                    FormPostRequest request = message.mPriority == 0 ? DirectMessageApi
                            .setTopThread(message.mMessageServiceID, AppSession.getUser().getId())
                            : DirectMessageApi.cancelTopThread(message.mMessageServiceID, AppSession.getUser().getId());
                    fragment.requestManager.execute(request, fragment.getActivity(), new TopThreadRequestCallback(this));
                }
                break;
            }
            case 1:
                fragment.mProgressDialog.dismiss();
                fragment.confirmDelete(message.getMessageServiceID(), message.mTipNum);
                break;
        }
    }

}
