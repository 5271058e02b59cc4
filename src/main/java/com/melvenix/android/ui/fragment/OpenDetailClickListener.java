/*
 * Opens the session detail screen for the current thread, passing the thread id and session name,
 * and asks for a result with request code 100. Before starting it, an entry keyed by the
 * activity's invalidId is put in pendingSends.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {

    final SessionFragmentActivity activity;

    OpenDetailClickListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingSends.put(activity.invalidId, new Object());
        Intent intent = new Intent(activity, SessionDetailFragment.class);
        intent.putExtra("tid", activity.threadId);
        intent.putExtra("tne", activity.sessionName);
        activity.startActivityForResult(intent, 100);
    }

}
