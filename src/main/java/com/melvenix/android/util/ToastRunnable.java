/*
 * Shows a toast on the main thread through the single Toast kept in ToastUtils.toast. The Toast is
 * created once; after that only its text and duration are replaced, so a new message overwrites
 * one still showing instead of queuing behind it.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context mContext, String message, int duration) {
        this.context = mContext;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(context, message, duration);
                }
                ToastUtils.toast.setText(message);
                ToastUtils.toast.setDuration(duration);
                ToastUtils.toast.show();
            } catch (Exception e) {
            }
        }
    }
}
