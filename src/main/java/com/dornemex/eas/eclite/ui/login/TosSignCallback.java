/*
 * Handles the reply to signing the agreement on ShellTosActivity. A failure toasts the server
 * error formatted into the sign_agreement_failed string; success finishes the activity with a true
 * result.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class TosSignCallback extends ResultCallback<BaseResponse2> {
    final ShellTosActivity tosActivity;

    TosSignCallback(ShellTosActivity a) {
        tosActivity = a;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // On failure the activity stays open, so the agree and refuse buttons remain usable.
        if (!response.isSuccessful()) {
            AppUtils.showShortToast(tosActivity.getResources().getString(R.string.sign_agreement_failed, response.getError()));
        } else {
            tosActivity.finishWithResult(true);
        }
    }
}
