/*
 * Copies the video at activity.videoPath into FileUtil.videoDir under the same name and toasts the
 * new path. When ShellPreferences2 reports WPS open mode, FileCrypto then scrambles and renames
 * the copy; if that throws, the copy is deleted.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.File;

class SaveVideoClickListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    SaveVideoClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(activity.videoPath);

        // Plain string joining, so videoDir needs a trailing separator; "dir/" and "a.mp4" give
        // "dir/a.mp4".
        String newFile = FileUtil.videoDir + file.getName();
        File copiedFile = new File(newFile);

        FileUtil.copyFile(file, copiedFile);
        // The toast comes before the scramble step, so it still appears if the copy is later
        // deleted.
        ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.video_save_to) + newFile, Toast.LENGTH_LONG);
        if (ShellPreferences2.getInstance().isWpsOpenMode()) {
            try {
                FileCrypto.scrambleFileAndRename(newFile, activity.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (copiedFile.exists()) {
                    copiedFile.delete();
                }
            }
        }

    }
}
