/*
 * Receives the server reply to a conversation delete and does nothing with it;
 * ConversationOptionListener has already done the local delete.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class DeleteCallback extends ResultCallback<BaseResponse2> {
    final ConversationOptionListener listener;

    DeleteCallback(ConversationOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(BaseResponse2 response) {

    }
}
