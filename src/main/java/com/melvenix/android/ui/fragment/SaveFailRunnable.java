/*
 * Runs on the UI thread after a failed contact save. It re-enables the right title-bar button so
 * the user can retry, and shows the server's error text, or the generic modify-info-fail string
 * when that text is blank.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class SaveFailRunnable implements Runnable {
    /**
     * The fragment is reached in two owner hops, through the save callback and then its click
     * listener.
     */
    final ContactsSaveCallback owner;
    final BaseResponse2 result;

    SaveFailRunnable(ContactsSaveCallback owner, BaseResponse2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.owner.fragment.mTitleBar.getTopRightBtn().setEnabled(true);
        if(StringUtils2.isBlank(this.result.getError())) {
            ToastUtil.showShortToast(this.owner.owner.fragment, this.owner.owner.fragment.getResources().getString(R.string.modify_info_fail));
        } else {
            ToastUtil.showShortToast(this.owner.owner.fragment, this.result.getError());
        }

    }
}
