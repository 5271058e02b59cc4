/*
 * On confirmation, closes the prompt, shows a progress message on the settings fragment and starts
 * CashClearTask, which later dismisses that same dialog.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

class CashClearConfirmListener implements DialogInterface.OnClickListener {
    final CommonSettingFragment fragment;

    CashClearConfirmListener(CommonSettingFragment commonSettingFragment) {
        this.fragment = commonSettingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is kept in the fragment's mProgressDialog field because CashClearTask looks
        // it up there and dismisses it once clearing finishes.
        this.fragment.mProgressDialog = new ProgressDialog(this.fragment);
        this.fragment.mProgressDialog.setMessage(DeviceInfo.getAppString(R.string.calculate_cash));
        this.fragment.mProgressDialog.show();
        AsyncTaskUtils.executeTask(new CashClearTask(this));
    }
}
