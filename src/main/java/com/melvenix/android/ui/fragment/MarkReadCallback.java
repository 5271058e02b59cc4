/*
 * Receives the server reply to marking a conversation read and ignores it; the unread count was
 * already cleared locally before the request was sent.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class MarkReadCallback extends ResultCallback<BaseResponse2> {
    final ConversationOptionListener listener;

    MarkReadCallback(ConversationOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(BaseResponse2 response) {

    }
}
