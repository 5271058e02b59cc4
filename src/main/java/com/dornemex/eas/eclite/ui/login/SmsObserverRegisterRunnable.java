/*
 * Creates the SMS code observer bound to the activity's handler and registers it on the SMS
 * content URI and its descendant URIs, so SMS changes reach that handler. VerificationCodeHandler
 * unregisters it when it handles message 21.
 */
package com.dornemex.eas.eclite.ui.login;

import android.net.Uri;

import com.dornemex.eas.eclite.support.dialog.SmsCodeObserver;

class SmsObserverRegisterRunnable implements Runnable {
    final ECVerificationCodeActivity activity;

    SmsObserverRegisterRunnable(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsObserver = SmsCodeObserver.getInstance(activity.activity, activity.handler, true);
        activity.mContentResolver = activity.getContentResolver();
        activity.mContentResolver.registerContentObserver(Uri.parse("content://sms"), true, activity.smsObserver);
    }
}
