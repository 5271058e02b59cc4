/*
 * Click listener for the confirmation dialog that checkPermissionOrPrompt shows; it keeps the
 * LoginFlowUtil that created it.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {

    final LoginFlowUtil owner;

    PermissionDialogListener(LoginFlowUtil owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
