/*
 * Click handler that steps the job fragment's current web view back when history allows, then
 * refreshes that fragment's navigation buttons.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class JobBackListener implements View.OnClickListener {
    final JobFragment fragment;
    JobBackListener(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getCurrentWebView().canGoBack()) {
            fragment.getCurrentWebView().goBack();
            fragment.updateNavButtons();
        }
    }
}
