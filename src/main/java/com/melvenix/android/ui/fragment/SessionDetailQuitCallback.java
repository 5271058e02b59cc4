/*
 * Handles the reply to leaving a session. Success closes the progress dialog, shows a toast, flags
 * the fragment as quit, records the result data and finishes the screen. Failure closes the dialog
 * and shows a failure toast unless MessageFragment.handleWeiboError reports it dealt with the
 * error.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailQuitCallback implements ResponseCallback<FormPostRequest> {
        final SessionDetailFragment fragment;

        SessionDetailQuitCallback(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onSuccess(int reqId, FormPostRequest obj) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
            ToastUtils.showToastWithDuration(fragment,
                    fragment.getString(R.string.tuichuduanyouchenggong),
                    Toast.LENGTH_SHORT);

            // The flag is set before setResultData and finish, so any result built from fragment
            // state afterward sees the quit.
            fragment.isQuit = true;
            fragment.setResultData();

            fragment.finish();
        }

        @Override
        public void onError(int reqId, FormPostRequest obj, AbsException ex) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }

            // A true return means handleWeiboError already dealt with the error, so the generic
            // toast is skipped.
            if (!MessageFragment.handleWeiboError(fragment, (WeiboException) ex)) {
                ToastUtils.showToastWithDuration(
                        fragment.getApplicationContext(),
                        fragment.getString(R.string.tuichuduanyoushibai),
                        Toast.LENGTH_SHORT);
            }
        }

    }
