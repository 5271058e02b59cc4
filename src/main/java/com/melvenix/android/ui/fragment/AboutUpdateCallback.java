/*
 * Receives the three outcomes of an update check for AboutFragment. Each first closes the
 * fragment's progress dialog if it is still showing, then reports the result: a timeout toast on
 * failure, a hidden new-version marker plus a toast when already current, or a shown marker
 * followed by the download of the new version.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class AboutUpdateCallback implements UpdateChecker.UpdateCallback {
    final AboutFragment fragment;

    AboutUpdateCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckFailed() {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.conn_timeout), 0);
    }

    @Override
    public void onNoUpdate() {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        fragment.newsLevelView.setVisibility(View.GONE);
        ToastUtils.showToast(fragment, fragment.getStringRes(fragment, R.string.newest_edition));
    }

    @Override
    public void onUpdateAvailable(VersionInfo newVersion, VersionInfo currentVersion) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        // The flag and the visible marker stay set on the fragment after this returns, while the
        // no-update path hides the marker.
        fragment.hasNewVersion = true;
        fragment.newsLevelView.setVisibility(View.VISIBLE);
        fragment.downloadUpdate(newVersion);
        return;
    }
}
