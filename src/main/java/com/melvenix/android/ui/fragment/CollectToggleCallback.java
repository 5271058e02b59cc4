/*
 * Handles the server reply to a favorite toggle on the contact fragment. On success it flips the
 * fragment's favorite flag and redraws the favorite button's left icon to match. On failure it
 * leaves the flag as it is. The progress dialog passed in is dismissed either way.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class CollectToggleCallback implements ResponseCallback<FormPostRequest> {
    final ProgressDialog dialog;
    final ContactInformationFragment fragment;

    CollectToggleCallback(ContactInformationFragment contactInformationFragment, ProgressDialog progressDialog) {
        this.fragment = contactInformationFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest request) {
        // The flag is flipped only after the server confirms, so the toast and icon below reflect
        // the new state.
        this.fragment.favorite = !this.fragment.favorite;
        this.dialog.dismiss();
        if (this.fragment.favorite) {
            ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.collection_success2), 0);
        } else {
            ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.uncollection_success2), 0);
        }
        int resId = this.fragment.favorite ? R.drawable.user_btn_collect_down : R.drawable.user_btn_collect_normal;
        Drawable drawable = this.fragment.getActivity().getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.fragment.favOperation.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onFail(int requestCode, FormPostRequest request, AbsException e) {
        this.dialog.dismiss();
        ToastUtils.showToastSimple(this.fragment.getActivity(), this.fragment.getString(R.string.conn_timeout));
    }
}
