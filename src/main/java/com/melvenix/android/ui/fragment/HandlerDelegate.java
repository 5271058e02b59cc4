package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 from StatusSaveTask means a load brought nothing and the list is still empty: the
 * no-data view is shown in place of the list.
 */
class HandlerDelegate extends Handler {
    final TimeLineFragment fragment;

    HandlerDelegate(TimeLineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && fragment.noDataView != null) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
