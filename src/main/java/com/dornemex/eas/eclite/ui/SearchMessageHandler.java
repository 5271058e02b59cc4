/*
 * Handler that refreshes the search adapter on message codes 16 and 17; code 17 also selects row
 * inputState in the result list, and any other code is ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler extends Handler {
    final PersonAllSearchActivity activity;

    SearchMessageHandler(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 16:
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 17:
                this.activity.adapter.notifyDataSetChanged();
                // Here inputState is used as a list position.
                this.activity.resultListView.setSelection(this.activity.inputState);
                return;
            default:
                return;
        }
    }
}
