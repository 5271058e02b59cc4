/*
 * Handles the reply to saving the first office phone. On success the first phone label shows the
 * saved number, or the not-set string when a blank number was saved to clear the field. On failure
 * it shows the server's error text as a toast, or the generic modify-fail string when that text is
 * blank.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class OfficePhone1SaveCallback extends ResultCallback<BaseResponse2> {
    /**
     * Reaches the fragment through the PhoneEditClickListener that sent the request.
     */
    final PhoneEditClickListener owner;
    final String phone;

    OfficePhone1SaveCallback(PhoneEditClickListener owner, String phone) {
        super();
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if(response.isSuccessful()) {
            if(StringUtils2.isBlank(this.phone)) {
                this.owner.fragment.mobile1Text.setText(this.owner.fragment.getString(R.string.not_set));
            } else {
                this.owner.fragment.mobile1Text.setText(this.phone);
            }
        } else if(StringUtils2.isBlank(response.getError())) {
            ToastUtil.showShortToast(this.owner.fragment, this.owner.fragment.getResources().getString(R.string.modify_fail));
        } else {
            ToastUtil.showShortToast(this.owner.fragment, response.getError());
        }

    }
}
