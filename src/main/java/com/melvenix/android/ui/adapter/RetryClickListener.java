/*
 * Reports a retry tap to the adapter's MessageActionListener, with the message read from the
 * view's session_message_tag_key tag; without a listener the tap is ignored.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.client.R;

class RetryClickListener implements View.OnClickListener {
    final SessionMessageAdapter adapter;

    RetryClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onRetryClick(v, (ChatSession2) v.getTag(R.id.session_message_tag_key));
    }
}
