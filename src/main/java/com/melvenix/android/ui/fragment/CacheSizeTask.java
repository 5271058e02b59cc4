/*
 * Measures cached files off the main thread, then either shows a no-cache toast or opens the
 * clear-cache dialog on the owning settings fragment. doInBackground fills the two size strings
 * and returns 0 or 1. onPostExecute runs after that and reads the same strings, so they are always
 * set before the dialog uses them. Either way, it then closes the fragment's progress dialog if
 * that dialog is showing.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class CacheSizeTask extends AsyncTask<Object, Object, Integer> {

    String cacheSizeText = "";
    String dataSizeText = "";

    final CommonSettingFragment settingFragment;

    CacheSizeTask(CommonSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    protected void showResult(Integer result) {
        if (result == 0) {
            ToastUtils.showToastWithDuration(this.settingFragment, DeviceInfo.getAppString(R.string.no_cash), 0);
        } else {
            this.settingFragment.showClearCacheDialog(this.cacheSizeText, this.dataSizeText);
        }

        if ((this.settingFragment.mProgressDialog != null) && (this.settingFragment.mProgressDialog.isShowing())) {
            this.settingFragment.mProgressDialog.dismiss();
        }
    }

    protected Integer computeCacheSize(Object[] params) {
        this.cacheSizeText = FileUtil.getDirSize(FileUtil.imageDir);
        this.dataSizeText = FileUtil.getDirectorySize(FileUtil.attachmentDir, FileUtil.videoDir,
                FileUtil.voiceDir);

        // The task reports 0, meaning nothing to clear, only when both directory sizes format as
        // exactly "0 B". Any other pair of texts returns 1.
        if (this.dataSizeText.equals("0 B") && this.cacheSizeText.equals("0 B")) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    protected Integer doInBackground(Object[] params) {
        return computeCacheSize(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }
}
