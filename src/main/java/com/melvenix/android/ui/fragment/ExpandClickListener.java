/*
 * Click handler that expands the activity's reply-type view, passing 200 to its expand call.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final InboxFragmentActivity outer;

    ExpandClickListener(InboxFragmentActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.typesView.expand(200);
    }

}
