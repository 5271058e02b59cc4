/*
 * Click handler that reloads whatever web view the fragment currently reports, with the same
 * effect as CloudAppRefreshListener.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class CloudAppReloadListener implements View.OnClickListener {
    final CloudAppFragment fragment;

    CloudAppReloadListener(CloudAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getCurrentWebView().reload();
    }
}
