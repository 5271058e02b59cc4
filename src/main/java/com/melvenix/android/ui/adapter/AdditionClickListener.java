/*
 * Forwards a tap on a message row's addition holder to the adapter's MessageActionListener. The
 * message passed is the ChatSession2 that SessionMessageAdapter.getView stored as the holder's
 * tag.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.model.ChatSession2;

class AdditionClickListener implements View.OnClickListener {
    final SessionMessageAdapter adapter;

    AdditionClickListener(SessionMessageAdapter adapt) {
        adapter = adapt;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            ViewGroup pparent = (ViewGroup) v;
            // An empty holder has no addition content, so the tap is dropped.
            if (pparent.getChildCount() > 0) {
                adapter.listener.onAdditionClick(v, (ChatSession2) pparent.getTag());
            }
        }
    }
}
