/*
 * Handles a row's download button. The download flag holds the downloaded state that getView
 * computed. For a file already on disk it passes a copy to FileHelper.handleDownload and then
 * notifies the adapter's listener. Otherwise it opens the preview with downloading on. When Wi-Fi
 * is not connected, it first asks through a two-button dialog.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.util.NetworkUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.FileHelper;

class DownloadClickListener implements View.OnClickListener {
    final ChatFileListAdapter adapter;
    final boolean download;
    final DocInfo fileInfo;
    
    DownloadClickListener(ChatFileListAdapter adapter, boolean download, DocInfo fileInfo) {
        this.adapter = adapter;
        this.download = download;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View view) {

        if (download) {
            FileHelper.handleDownload(adapter.activity, adapter.copyFileInfo(fileInfo));
            if(adapter.itemActionListener!=null){
                adapter.itemActionListener.onFileAction(fileInfo);
            }
        }
        else {
            // Confirmation goes through DownloadConfirmListener, which holds this listener to
            // reach the adapter and record; the cancel button is given no listener.
            if (!NetworkUtils.isWifiConnected(adapter.activity)) {
                DialogUtils.createTwoButtonDialog(
                    adapter.activity,
                    adapter.activity.getResources().getString(R.string.reminder).toString(),
                    adapter.activity.getResources().getString(R.string.reminder_content).toString(),
                    adapter.activity.getResources().getString(R.string.user_info_cancle_operation).toString(),
                    null,
                    adapter.activity.getResources()
                            .getString(R.string.confirm).toString(),
                    new DownloadConfirmListener(this));
            }
            else {
                adapter.openPreview(fileInfo, true);
            }
        }
    }
}
