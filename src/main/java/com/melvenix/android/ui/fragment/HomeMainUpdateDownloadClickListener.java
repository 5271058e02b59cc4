/*
 * Download button of the forced update alert. When UpdateChecker.checkSdCard passes and the new
 * version has a non-blank file URL, it starts UpdateBarService with that URL and then shows a
 * dialog that cannot be cancelled. Exceptions are caught in both places, and the click simply
 * ends.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.service.UpdateBarService;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.client.R;

class HomeMainUpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final VersionInfo info;
    final HomeMainUpdateCallback listener;

    HomeMainUpdateDownloadClickListener(HomeMainUpdateCallback listener, VersionInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String wbDownloadDir = info.lastestVersionFileUrl;
            // 启动服务更新客户端
            if ((UpdateChecker.checkSdCard(listener.activity))
                    && (wbDownloadDir != null)
                    && !wbDownloadDir.trim().equals("")) {
                try {
                    Intent intent = new Intent(listener.activity, UpdateBarService.class);
                    intent.putExtra("titleId", R.string.app_name);
                    intent.putExtra("address", wbDownloadDir);
                    intent.putExtra("download", "yzj");
                    listener.activity.startService(intent);
                    // Built with setCancelable(false), so the back key does not close this dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity);
                    builder.setTitle(R.string.upload_force);
                    builder.setMessage(R.string.note3);
                    builder.setCancelable(false);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }
}
