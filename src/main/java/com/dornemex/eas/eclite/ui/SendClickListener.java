/*
 * Handles the send button. With no network it only shows a toast. Otherwise it disables
 * confirmButton and, when searchRunningFlag is clear, sets the flag and either submits a
 * multi-forward or records the admin result. For actionType 1 it then shows a merge-forward
 * dialog, an image preview or a ShareConfirmDialog listing names, and other action types complete
 * the selection directly. The flag and button are then restored.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.dailog.ShareConfirmDialog;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;

class SendClickListener implements View.OnClickListener {

    final PersonContactsSelectActivity activity;

    SendClickListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isCmwapConnected(view.getContext())) {
            Toast.makeText(view.getContext(), R.string.request_no_network, Toast.LENGTH_SHORT).show();
        } else {
            activity.confirmButton.setEnabled(false);
            // searchRunningFlag keeps a second click from re-entering while this pass runs; it is
            // reset at the end of the method.
            if (!activity.searchRunningFlag.get()) {
                activity.searchRunningFlag.set(true);
                if (activity.forwardMultiMode) {
                    // This return skips the reset at the end, so after a multi-forward submit
                    // searchRunningFlag stays true and confirmButton stays disabled.
                    activity.submitForward();
                    return;
                } else {
                    String content = "";
                    String titleDialog = "";
                    activity.setAdminResult(activity.selectedPersons);
                    if (1 == activity.actionType) {
                        titleDialog = activity.getResources().getString(R.string.share_dialog_title3);
                        // Names are joined with "、" between them and nothing after the last one;
                        // for example, persons A, B and C give "A、B、C".
                        int size = activity.selectedPersons.size();
                        for (int i = 0; i < size; i++) {
                            if (i != size - 1) {
                                content += activity.selectedPersons.get(i).name + "、";
                            } else {
                                content += activity.selectedPersons.get(i).name;
                            }
                        }
                        if (activity.isMergeForward) {
                            activity.showShareDialog(activity.selectedIds, activity.selectedPersons);
                        } else if (activity.shareMessages != null && activity.shareMessages.size() == 1 && activity.shareMessages.get(0) != null
                                && activity.shareMessages.get(0).msgType == 4) {
                            activity.openImagePreview(activity.shareMessages.get(0), activity.group);
                        } else {
                            ShareConfirmDialog dialog = new ShareConfirmDialog(activity.mContext, activity.selectedPersons);
                            // The callback calls completeSelection only when the user confirms the
                            // dialog.
                            dialog.setConfirmListener(new ShareDialogCallback(this));
                            dialog.showConfirmDialog(titleDialog, content);
                        }
                    } else {
                        activity.completeSelection();
                    }
                }
            }
            // Runs as soon as a dialog or preview has been opened, before the user answers, so the
            // flag and button are reset while it is still showing.
            activity.searchRunningFlag.set(false);
            activity.confirmButton.setEnabled(true);
        }
    }
}
