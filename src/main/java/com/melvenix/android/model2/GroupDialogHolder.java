package com.melvenix.android.model2;

import android.app.Activity;
import android.app.Dialog;

import com.melvenix.android.dailog.DialogBuilder;

/**
 * Bus event for a group's voice call. With a builder, subscribers show the join dialog; without
 * one, they only close a dialog shown for the same group.
 */
public class GroupDialogHolder {
    private DialogBuilder dialog;
    private String groupId;

    public GroupDialogHolder(String groupId) {
        this(null, groupId);
    }

    public GroupDialogHolder(DialogBuilder dialog, String groupId) {
        this.dialog = dialog;
        this.groupId = groupId;
    }

    public DialogBuilder getDialog() {
        return this.dialog;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Dialog buildDialog(Activity activity) {
        return this.dialog.create(activity);
    }
}
