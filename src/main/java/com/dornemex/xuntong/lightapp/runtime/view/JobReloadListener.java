/*
 * Click handler that reloads the job fragment's current web view, with the same effect as
 * JobRefreshListener.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class JobReloadListener implements View.OnClickListener {
    final JobFragment fragment;
    JobReloadListener(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getCurrentWebView().reload();
    }
}
