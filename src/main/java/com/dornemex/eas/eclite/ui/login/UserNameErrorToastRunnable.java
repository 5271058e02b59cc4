/*
 * Runnable posted by UserNameEmpListener that toasts the captured response's error text on the
 * user-name activity. The error is read when run() executes, not when the runnable is posted.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class UserNameErrorToastRunnable implements Runnable {
    final UserNameEmpListener outer;
    final BaseResponse2 response;

    UserNameErrorToastRunnable(UserNameEmpListener o, BaseResponse2 r) {
        outer = o;
        response = r;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(outer.userNameActivity.activity, response.getError());
    }
}
