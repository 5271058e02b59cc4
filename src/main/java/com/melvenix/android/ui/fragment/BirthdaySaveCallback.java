/*
 * Handles the reply to a birthday save. On success it shows the already formatted birthday in the
 * fragment's birthday label. Otherwise it shows a short modify-fail toast and leaves the label as
 * it was.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class BirthdaySaveCallback extends ResultCallback<BaseResponse2> {
    /**
     * Reached through the date listener that created it, to get at the fragment.
     */
    final BirthdayDateSetListener owner;
    final String birthday;

    BirthdaySaveCallback(BirthdayDateSetListener owner, String birthday) {
        super();
        this.owner = owner;
        this.birthday = birthday;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if(response.isSuccessful()) {
            this.owner.fragment.birthdayText.setText(this.birthday);
        } else {
            ToastUtil.showShortToast(this.owner.fragment, this.owner.fragment.getResources().getString(R.string.modify_fail));
        }

    }
}
