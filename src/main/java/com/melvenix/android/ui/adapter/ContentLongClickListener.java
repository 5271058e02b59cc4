/*
 * Forwards a long press on a message's content holder to the adapter's MessageActionListener and
 * returns its answer, so that listener decides whether the press is consumed.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.model.ChatSession2;

class ContentLongClickListener implements View.OnLongClickListener {
    final SessionMessageAdapter adapter;

    ContentLongClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            ViewGroup pparent = (ViewGroup) v;
            if (pparent.getChildCount() > 0) {
                return adapter.listener.onContentLongClick(v, (ChatSession2) pparent.getTag());
            }
        }
        // With no listener or an empty holder, returning false leaves the long press unconsumed.
        return false;
    }
}
