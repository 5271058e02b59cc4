/*
 * Runs the steps of leaving a workplace on the handler's thread, one step for each message number
 * posted by the listeners and callbacks: 100 after a successful quit, 101 to show an error text,
 * 102 and 103 to show and dismiss the progress dialog, and 104 to send the quit request with
 * admins. Other numbers are ignored.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.util.DeviceInfo;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.melvenix.client.R;

class QuitWorkHandler extends Handler {

    final QuitWorkPlaceActivity activity;

    QuitWorkHandler(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                if (activity.enterprises.size() > 0) {
                    activity.goToSelectCompany();
                } else {
                    activity.goToCreateEnterprise();
                }
                break;
            }
            case 101: {
                // The sender must put a String in msg.obj, or this cast throws.
                String error = (String) msg.obj;
                DialogHelper.showMessage(activity, error);
                break;
            }
            case 102: {
                // The dialog is created on first use and reused until message 103 clears it, so
                // repeated 102 messages show a single dialog.
                if (activity.progressDialog == null) {
                    activity.progressDialog = DialogUtils
                            .createProgressDialog(
                                    activity,
                                    DeviceInfo
                                            .getAppString(R.string.gzit_loading_dialog_content));
                }
                activity.progressDialog.show();
                break;
            }
            case 103: {
                // Setting the field to null after dismissing makes the next 102 message build a
                // fresh dialog.
                if (activity.progressDialog != null && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                break;
            }
            case 104: {
                activity.requestQuitWithAdmins();
                break;
            }
            default:
                break;
        }
    }
}
