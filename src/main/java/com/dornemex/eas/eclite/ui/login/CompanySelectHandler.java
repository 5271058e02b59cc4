/*
 * Handles message 17 from the confirm listener by saving the session info and then starting the
 * connection, in that order, on the handler's thread; other message codes are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

class CompanySelectHandler extends Handler {
    final ECSelectCompanyActivity activity;

    CompanySelectHandler(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 17:
            activity.saveSessionInfo();
            activity.startConnection();
            break;
        }
    }
}
