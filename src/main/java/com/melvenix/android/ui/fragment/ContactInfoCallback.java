/*
 * Receives the contact details request for ContactInformationFragment. Either way it hides the
 * loading view and shows the content and bottom actions. On success the JSON is parsed into the
 * fragment's contact and the views are refreshed. On failure a no-network toast is shown and the
 * second mobile, first phone and first mail rows are hidden.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.Contact;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class ContactInfoCallback implements ResponseCallback<JsonRequest> {
    final ContactInformationFragment fragment;

    ContactInfoCallback(ContactInformationFragment contactInformationFragment) {
        this.fragment = contactInformationFragment;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        // The layouts are switched before parsing, so the content appears even when parsing fails.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.contentLayout.setVisibility(View.VISIBLE);
        this.fragment.bottomOperationLayout.setVisibility(View.VISIBLE);
        try {
            // Assumes request.jsonObject is non-null. A parse failure leaves contact unchanged and only
            // shows a toast.
            this.fragment.contact = Contact.constructAddressBook(request.jsonObject.toString());
            // Runs only after a successful parse, so updateViews always sees the new contact.
            this.fragment.updateViews();
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.user_not_existence), 0);
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, JsonRequest request, AbsException e) {
        ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.request_no_network), 0);
        // These three rows are hidden only here; the success path does not touch their visibility.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.mobile2Layout.setVisibility(View.GONE);
        this.fragment.tel1Layout.setVisibility(View.GONE);
        this.fragment.mail1Layout.setVisibility(View.GONE);
        this.fragment.contentLayout.setVisibility(View.VISIBLE);
        this.fragment.bottomOperationLayout.setVisibility(View.VISIBLE);
    }
}
