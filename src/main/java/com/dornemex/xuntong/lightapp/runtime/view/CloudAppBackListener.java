/*
 * Click handler for a back control: it moves the fragment's current web view one step back only
 * when history allows, then refreshes the fragment's navigation buttons.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class CloudAppBackListener implements View.OnClickListener {
    final CloudAppFragment fragment;
    CloudAppBackListener(CloudAppFragment fragment) {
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
