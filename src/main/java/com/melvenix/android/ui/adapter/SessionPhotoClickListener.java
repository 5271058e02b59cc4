/*
 * Reports a tap on a sender's photo to the adapter's MessageActionListener, with the message that
 * getView set as the photo's tag; without a listener the tap is ignored.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSession2;

class SessionPhotoClickListener implements View.OnClickListener {
    final SessionMessageAdapter adapter;

    SessionPhotoClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            ChatSession2 message = (ChatSession2) v.getTag();
            adapter.listener.onPhotoClick(v, message);
        }
    }
}
