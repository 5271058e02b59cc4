/*
 * Runs FileUtil.clearAllCache through AsyncTask, then on the UI thread shows a success or failure
 * toast and closes the progress dialog that CashClearConfirmListener opened.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

// Clears the cache in the background and reports the result.
class CashClearTask extends AsyncTask {
    final CashClearConfirmListener listener;

    CashClearTask(CashClearConfirmListener listener) {
        this.listener = listener;
    }

    protected void showResult(Integer integer) {
        // A return of 0 counts as success and also clears all records through AttachmentDao; any
        // other value only shows the failure toast.
        if (integer.intValue() == 0) {
            new AttachmentDao("").clearAll();
            ToastUtils.showToastWithDuration(this.listener.fragment, DeviceInfo.getAppString(R.string.cash_clear_success), 0);
        } else {
            ToastUtils.showToastWithDuration(this.listener.fragment, DeviceInfo.getAppString(R.string.cash_clear_faild), 0);
        }
        // Checked first because the field may be null or the dialog already closed.
        if (this.listener.fragment.mProgressDialog != null && this.listener.fragment.mProgressDialog.isShowing()) {
            this.listener.fragment.mProgressDialog.dismiss();
        }
    }

    protected Integer runClearCache(Object... params) {
        return FileUtil.clearAllCache();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runClearCache(params);
    }

    /**
     * The result is always the Integer that runClearCache returned in doInBackground, so the cast
     * holds.
     */
    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }
}
