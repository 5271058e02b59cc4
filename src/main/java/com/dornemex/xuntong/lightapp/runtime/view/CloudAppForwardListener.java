/*
 * Click handler for a forward control: it advances the fragment's current web view only when
 * forward history exists, then asks the fragment to refresh its navigation buttons.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class CloudAppForwardListener implements View.OnClickListener {
    final CloudAppFragment fragment;
    CloudAppForwardListener(CloudAppFragment fragment) {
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
