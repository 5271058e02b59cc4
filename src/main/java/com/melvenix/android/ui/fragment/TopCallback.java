/*
 * Receives the server reply to pinning or unpinning a conversation and ignores it; the pin state
 * was already changed and stored locally.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class TopCallback extends ResultCallback<BaseResponse2> {
    final ConversationOptionListener listener;

    TopCallback(ConversationOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(BaseResponse2 response) {

    }
}
