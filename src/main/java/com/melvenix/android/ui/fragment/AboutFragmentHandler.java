/*
 * Drives the owning fragment's progress dialog on the handler's looper thread. Message code 17
 * creates a dialog titled with msg.obj and shows it, code 18 dismisses it and clears the field,
 * and any other code is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class AboutFragmentHandler extends Handler {

    AboutFragmentHandler(AboutFragment fragment) {
        this.fragment = fragment;
    }

    final AboutFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String title = String.valueOf(msg.obj);

                fragment.mProgressDialog = DialogUtils.createProgressDialog(fragment, title);
                fragment.mProgressDialog.show();

                return;
            case 18:
                if (fragment.mProgressDialog != null) {
                    fragment.mProgressDialog.dismiss();
                    fragment.mProgressDialog = null;
                }

                return;
            default:
                return;
        }

    }
}
