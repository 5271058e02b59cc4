/*
 * Dialog button handler whose only action is to clear the fragment's isFinish flag; it makes no
 * dismiss call itself.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class CancelFinishDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    CancelFinishDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.isFinish = false;
    }
}
