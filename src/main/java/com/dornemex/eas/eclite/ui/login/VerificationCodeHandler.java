/*
 * Applies the verification screen's UI updates from posted messages. These cover the countdown
 * text, switching between the countdown and loading views, error toasts, filling in and submitting
 * a received code, and clearing the input. The countdown timer posts 16 and 17, and
 * ClearCodeRunnable posts 22.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class VerificationCodeHandler extends Handler {
    final ECVerificationCodeActivity activity;

    VerificationCodeHandler(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 16:
            // msg.obj holds the whole seconds left, as a Long from VerificationCountDownTimer, and
            // is formatted into the countdown text.
            long second = (Long) msg.obj;
            activity.phoneNumberText.setText(String.format(activity.getString(R.string.reg_heavy_texting), second));
            break;
        case 17:
            activity.phoneNumberText.setVisibility(View.GONE);
            activity.smsLoadText.setVisibility(View.VISIBLE);
            break;
        case 18:
            activity.phoneNumberText.setVisibility(View.GONE);
            // Cancelling the timer stops further tick and finish messages from bringing the
            // countdown view back.
            if (activity.countDownTimer != null)
                activity.countDownTimer.cancel();
            break;
        case 19:
            activity.phoneNumberText.setVisibility(View.VISIBLE);
            activity.smsLoadText.setVisibility(View.GONE);
            activity.restartCountDown();
            break;
        case 20://show error
            String errorMsg = (String) msg.obj;
            AppUtils.showShortToast(errorMsg);
            break;
        case 21://fill in the received code and submit it
            String verifycode = String.valueOf(msg.obj);
            // A blank code leaves the input unchanged, but the observer is still unregistered and
            // the code still submitted.
            if (!StringUtil.isBlank(verifycode))
                activity.phoneNumberInput.setText(verifycode);
            // Unregistering here stops later SMS changes from delivering a code again.
            activity.mContentResolver.unregisterContentObserver(activity.smsObserver);
            activity.submitVerifyCode();
            break;
        case 22: //clear edit text
            activity.phoneNumberInput.setText("");
            break;
        }
    }
}
