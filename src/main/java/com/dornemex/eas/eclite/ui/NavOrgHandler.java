/*
 * Handler tied to NavOrgActivity; its switch on msg.what has no cases, so a delivered message has
 * no effect.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class NavOrgHandler extends Handler {
    final NavOrgActivity activity;

    NavOrgHandler(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
