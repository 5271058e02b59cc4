/*
 * Background loop started by startPolling: while the controller's running flag is set, it sleeps
 * 30 s, then asks for previous messages on the UI thread unless a load or refresh is under way.
 */
package com.melvenix.android.ui.view;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;

class PollingTask extends AsyncTaskBase<Object> {
    final SessionMessageController controller;

    PollingTask(SessionMessageController sessionMessageController, Object obj) {
        super(obj);
        this.controller = sessionMessageController;
    }

    @Override
    public void onSuccess(int i, Object obj) {
    }

    @Override
    public void doInBackground(Object obj, Context context) throws AbsException {
        // recycle clears the flag, but the loop sees it only after the current sleep, up to 30 s
        // later.
        while (this.controller.running) {
            try {
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!this.controller.isLoading() && !this.controller.isRefreshing()) {
                this.controller.mActivity.runOnUiThread(new NotifyPreviousLoadTask(this));
            }
        }
    }

    @Override
    public void onFail(int i, Object obj, AbsException absException) {
    }
}
