/*
 * When the confirm dialog's positive button is clicked, it starts the phone-bind request with the
 * phone number, area code and open id captured when the dialog was built.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class ConfirmClickListener
        implements DialogInterface.OnClickListener {
    final MobileBindFrameActivity activity;

    /**
     * These values are fixed at construction, so later edits to the input fields do not change
     * what is sent.
     */
    final String phone;
    final String areaCode;
    final String openId;

     ConfirmClickListener(MobileBindFrameActivity activity, String phone, String areaCode, String openId) {
        this.activity = activity;
        this.phone = phone;
        this.areaCode = areaCode;
        this.openId = openId;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.requestBindPhone(phone, areaCode, openId);
    }
}
