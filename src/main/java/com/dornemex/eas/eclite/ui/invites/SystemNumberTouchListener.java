/*
 * Touch listener that reads the action and returns false, so the event is not consumed and the
 * view's normal touch handling still runs.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件监听器。
 *
 * 只读取触摸动作，不消费事件。
 */
class SystemNumberTouchListener implements View.OnTouchListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberTouchListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return false;
    }
}
