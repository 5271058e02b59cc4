/*
 * Reports a link click to the adapter's MessageActionListener, reading the message from the view's
 * session_message_tag_key tag rather than its plain tag; does nothing without a listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.client.R;

class LinkClickListener implements View.OnClickListener {
    final SessionMessageAdapter adapter;

    LinkClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onLinkClick(v, (ChatSession2) v.getTag(R.id.session_message_tag_key));
    }
}
