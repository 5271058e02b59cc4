/*
 * Static helpers that build and show AlertDialogs through DialogUtils: a text-input prompt whose
 * confirm button hands the EditText to a TextInputCallback, and message and error alerts that
 * substitute a default error text for a blank message. The click wrappers decide the order of
 * work; DismissThenClickListener closes the dialog before the caller's listener runs.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class DialogHelper {

    public static void showInputDialog(Activity activity,
            final TextInputCallback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialoginput, null);
        TextView dialogText = (TextView) dialogView
                .findViewById(R.id.text_message);
        dialogText.setText(AppUtils
                .getAppString(R.string.custom_dialog_device_popedom_msg));
        final EditText input = (EditText) dialogView
                .findViewById(R.id.text_input);
        AlertDialog inputDlg = DialogUtils.createAlertBuilder(activity)
                .create();
        Resources res = activity.getResources();
        inputDlg.setTitle(res.getString(R.string.msg_tip));
        // The confirm listener gets both the callback and the input field, to read when clicked;
        // with setCancelable(false) below, only these two buttons can close the dialog.
        inputDlg.setButton(
                res.getString(R.string.custom_dialog_reg_device_positive),
                new InputConfirmListener(callback, input));
        inputDlg.setButton2(
                res.getString(R.string.custom_dialog_reg_device_negative),
                new DismissButtonListener());
        inputDlg.setView(dialogView);
        inputDlg.setCancelable(false);
        inputDlg.show();
    }

    public static void showMessageDialog(Activity activity,
            String strMessage, DialogInterface.OnClickListener listener) {
        // A null or blank message is replaced by the generic error_msg_tip string, so the alert
        // never shows empty.
        if (StringUtil.isNullOrBlank(strMessage)) {
            strMessage = activity.getResources()
                    .getString(R.string.error_msg_tip);
        }
        DialogUtils.showMessageAlert(activity, false, strMessage,
                new DismissThenClickListener(listener),
                new DismissListener());
    }

    public static void showErrorDialog(Activity activity,
            String strMessage, DialogInterface.OnClickListener listener) {
        // Same blank-message fallback as showMessageDialog, but the caller's listener goes through
        // ChainedClickListener and no second listener is passed.
        if (StringUtil.isNullOrBlank(strMessage)) {
            strMessage = activity.getResources()
                    .getString(R.string.error_msg_tip);
        }
        DialogUtils.showMessageAlert(activity, false, strMessage,
                new ChainedClickListener(listener), null);
    }

    /**
     * Shortcut for showErrorDialog with a null listener, keeping its blank-message fallback.
     */
    public static void showMessage(Activity activity, String strMessage) {
        showErrorDialog(activity, strMessage, null);
    }

    /**
     * Receives the entered text; showInputDialog passes it, together with the EditText, to
     * InputConfirmListener.
     */
    public interface TextInputCallback {
        void onTextEntered(String text);
    }

}
