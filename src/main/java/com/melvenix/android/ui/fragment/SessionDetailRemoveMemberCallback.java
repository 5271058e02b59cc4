/*
 * Handles the reply to removing one member from a session, tied to the grid position captured when
 * the request was made. Success closes the progress dialog, shows a toast, removes that position
 * from members and refreshes the adapter. Failure leaves the list unchanged and toasts unless
 * handleWeiboError dealt with the error.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailRemoveMemberCallback implements
        ResponseCallback<FormPostRequest> {
        final SessionDetailFragment fragment;
        /**
         * Index into fragment.members at the time of the tap; for example, tapping the third cell
         * gives 2.
         */
        final int position;

        SessionDetailRemoveMemberCallback(
                SessionDetailFragment sessionDetailFragment, int i) {
            fragment = sessionDetailFragment;
            position = i;
        }

        @Override
        public void onSuccess(int reqId, FormPostRequest obj) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
            ToastUtils.showToastWithDuration(fragment,
                    fragment.getString(R.string.shanchuduanyouchengyuanchenggong),
                    Toast.LENGTH_SHORT);

            // Removing by index relies on members not having shifted since the request was sent.
            fragment.members.remove(position);
            fragment.memberAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int reqId, FormPostRequest obj, AbsException ex) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }

            if (!MessageFragment.handleWeiboError(fragment, (WeiboException) ex)) {
                ToastUtils.showToastWithDuration(
                        fragment.getApplicationContext(),
                        fragment.getString(R.string.shanchuduanyouchengyuanshibai),
                        Toast.LENGTH_SHORT);
            }
        }

    }
