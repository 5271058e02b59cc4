/*
 * Click handler that advances the job fragment's current web view only when forward history
 * exists, then refreshes its navigation buttons.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class JobForwardListener implements View.OnClickListener {
    final JobFragment fragment;
    JobForwardListener(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getCurrentWebView().canGoForward()) {
            fragment.getCurrentWebView().goForward();
            fragment.updateNavButtons();
        }
    }
}
