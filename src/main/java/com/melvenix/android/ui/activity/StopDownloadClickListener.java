/*
 * Any click calls stopDownload on the owning DownloadAttachmentActivity, ignoring the clicked
 * view.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/** Stop download button */
class StopDownloadClickListener implements View.OnClickListener {
    final DownloadAttachmentActivity activity;
    
    StopDownloadClickListener(DownloadAttachmentActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        activity.stopDownload();
    }
}
