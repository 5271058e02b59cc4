/*
 * Shows a long toast with a fixed message on the download activity; as a Runnable, the
 * file-opening thread that holds it can post it to the UI thread.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.client.R;

class WpsNotProfessionalToast implements Runnable {
    final DownloadAttachmentActivity.OpenFileThread host;

    WpsNotProfessionalToast(DownloadAttachmentActivity.OpenFileThread host) {
        this.host = host;
    }

    @Override
    public void run() {

        Toast.makeText(host.downloadActivity,
                host.downloadActivity.getResources().getString(R.string.your_wps_not_professional),
                Toast.LENGTH_LONG).show();
    }
}
