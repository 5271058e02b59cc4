/*
 * Dialog button handler for ApplicationFragment that opens DownloadAttachmentActivity with the
 * stored URL in the outsideUrl extra. Afterwards it dismisses the fragment's own alertDialog, not
 * the dialog passed to onClick.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.activity.DownloadAttachmentActivity;

class OpenAttachmentClickListener implements DialogInterface.OnClickListener {
    final ApplicationFragment fragment;
    final String url;

    OpenAttachmentClickListener(ApplicationFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.mContext, DownloadAttachmentActivity.class);
        intent.putExtra("outsideUrl", this.url);
        this.fragment.startActivity(intent);
        this.fragment.alertDialog.dismiss();
    }
}
