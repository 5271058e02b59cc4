/*
 * Shows FloatingToast.toast, then posts FloatingToast.showRunnable again 3000 ms later, repeating
 * until it is removed from mHandler.
 */
package com.dornemex.eas.eclite.support.dialog;

final class ToastRepeater implements Runnable {
    ToastRepeater() {
    }

    @Override
    public void run() {
        FloatingToast.toast.show();
        FloatingToast.mHandler.postDelayed(FloatingToast.showRunnable, 3000);
    }
}
