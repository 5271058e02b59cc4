/*
 * Handles the server reply to removing a conversation from MessageFragment, and cancels the
 * fragment's progress dialog on either outcome.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class MessageCallback implements ResponseCallback<FormPostRequest> {
    final MessageFragment fragment;
    final String groupId;
    final long amount;

    MessageCallback(MessageFragment mf, String currentGroupId, long amount) {
        this.fragment = mf;
        this.groupId = currentGroupId;
        this.amount = amount;
    }

    @Override
    public void onSuccess(int status, FormPostRequest request) {
        // On success the session is removed locally. A positive amount is then subtracted from the
        // session's dm count and the updated contacts are posted on the event bus: a dm of 7 with
        // an amount of 3 becomes 4.
        fragment.removeSession(groupId);

        if (amount > 0) {
            CommunityInfo ci = AppSession.getContacts();
            ci.setDm(ci.getDm() - amount);
            BusProvider.postSafely(new StateHolder(AppSession.getContacts()));
        }
        fragment.mProgressDialog.cancel();
    }

    @Override
    public void onFailure(int status, FormPostRequest request, AbsException e) {
        // The error is cast to WeiboException; when handleWeiboError returns false, a
        // no-connection toast is shown instead.
        if (!MessageFragment.handleWeiboError(fragment.getActivity(), (WeiboException) e)) {
            ToastUtils.showToastRes(fragment.getActivity(), R.string.no_connection);
        }
        fragment.mProgressDialog.cancel();
    }
}
