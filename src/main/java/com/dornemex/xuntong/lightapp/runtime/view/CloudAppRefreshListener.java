/*
 * Click handler that reloads the fragment's current web view on every click, with no history check
 * and no button update.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class CloudAppRefreshListener implements View.OnClickListener {
    final CloudAppFragment fragment;
    CloudAppRefreshListener(CloudAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getCurrentWebView().reload();
    }
}
