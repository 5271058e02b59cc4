/*
 * Defers a list refresh until a view is hidden. The run step polls the view's visibility and
 * sleeps between checks. success then refreshes the adapter's items and calls its data-change
 * listener when one is set. A failure is only logged together with the passed string.
 */
package com.dornemex.eas.eclite.ui;

import android.os.SystemClock;
import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.push.PushUtils;

class NotifyWaitTask extends AsyncExecutor.Callback {
    final PublicAccountHistoryAdapter adapter;
    final View view;

    NotifyWaitTask(final PublicAccountHistoryAdapter adapter, final View view) {
        this.adapter = adapter;
        this.view = view;
    }

    public void onError(final String s, final AbsException ex) {
        PushUtils.log("checkNotifyDataSetChanged " + s);
    }

    public void refreshAfterWait(final String s) {
        this.adapter.refreshItems();
        if (this.adapter.dataChangeListener != null) {
            this.adapter.dataChangeListener.onDataChanged();
        }
    }

    // Polls once a second until the view is no longer visible
    public void waitUntilHidden(final String s) throws AbsException {
        // INVISIBLE or GONE ends the loop. If the view stays VISIBLE, run never returns and the
        // refresh never happens.
        while (this.view.getVisibility() == View.VISIBLE) {
            PushUtils.log("SystemClock.sleep");
            SystemClock.sleep(1000L);
        }
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onError((String) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.waitUntilHidden((String) o);
    }

    @Override
    public void success(final Object o) {
        this.refreshAfterWait((String) o);
    }
}
