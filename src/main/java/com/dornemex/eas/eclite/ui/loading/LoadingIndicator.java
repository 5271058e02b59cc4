/*
 * Shows and hides a modal progress indicator. DialogLoadingIndicator creates a ProgressDialog on
 * the first showLoading and drops it in hideLoading, so repeated calls never stack dialogs. NO_OP
 * is a shared instance whose methods do nothing.
 */
package com.dornemex.eas.eclite.ui.loading;

import android.app.Activity;
import android.app.ProgressDialog;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

public interface LoadingIndicator {
    LoadingIndicator NO_OP = new NoOpLoadingIndicator();

    void showLoading();

    void hideLoading();

    class DialogLoadingIndicator implements LoadingIndicator {
        ProgressDialog progressDialog;
        Activity activity;

        public DialogLoadingIndicator(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void showLoading() {
            if (progressDialog == null) {
                // The message comes from AppUtils.getAppString, which needs AppUtils.setAppContext
                // to have run.
                progressDialog = DialogUtils.createProgressDialog(activity, AppUtils.getAppString(R.string
                        .gzit_loading_dialog_content));
                progressDialog.setOnKeyListener(new LoadingDismissKeyListener(this));
                progressDialog.show();
            }
        }

        @Override
        public void hideLoading() {
            if (progressDialog != null) {
                // Exceptions from dismiss are printed and ignored, and the reference is cleared
                // either way, so the next showLoading builds a new dialog.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog = null;
            }
        }
    }

    class NoOpLoadingIndicator implements LoadingIndicator {
        @Override
        public void showLoading() {
            //nothing to do
        }

        @Override
        public void hideLoading() {
            //nothing to do
        }
    }
}
