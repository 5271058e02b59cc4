/*
 * Forwards a tap on a message's content holder to the adapter's MessageActionListener, with the
 * ChatSession2 from the holder's tag; nothing happens without a listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.model.ChatSession2;

class ContentClickListener implements View.OnClickListener {
    final SessionMessageAdapter adapter;

    ContentClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            ViewGroup pparent = (ViewGroup) v;
            // A holder with no children has no content view, so the tap is ignored.
            if (pparent.getChildCount() > 0) {
                adapter.listener.onContentClick(v, (ChatSession2) pparent.getTag());
            }
        }
    }
}
