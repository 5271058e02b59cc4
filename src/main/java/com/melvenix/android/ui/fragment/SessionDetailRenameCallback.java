/*
 * Handles the reply to renaming a session. Success closes the progress dialog, shows the
 * fragment's title in its text view, copies it into pendingName and updates the result data.
 * Failure prints the stack trace and shows a failure toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailRenameCallback implements ResponseCallback<FormPostRequest> {
        final SessionDetailFragment fragment;

        SessionDetailRenameCallback(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onSuccess(int reqId, FormPostRequest obj) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }

            // The text changes only here in onSuccess, so a failed rename keeps showing the old
            // name.
            fragment.mTextView.setText(fragment.title);
            fragment.pendingName = fragment.title;
            fragment.setResultData();
        }

        @Override
        public void onError(int reqId, FormPostRequest obj, AbsException ex) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
            ex.printStackTrace();

            ToastUtils.showToastWithDuration(fragment.getApplicationContext(),
                    fragment.getString(R.string.xiugaiduanyoubiaotishibai),
                    Toast.LENGTH_SHORT);
        }

    }
