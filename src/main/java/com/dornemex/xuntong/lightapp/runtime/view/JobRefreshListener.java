/*
 * Click handler that reloads the job fragment's current web view on every click and leaves the
 * navigation buttons alone.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class JobRefreshListener implements View.OnClickListener {
    final JobFragment fragment;
    JobRefreshListener(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getCurrentWebView().reload();
    }
}
