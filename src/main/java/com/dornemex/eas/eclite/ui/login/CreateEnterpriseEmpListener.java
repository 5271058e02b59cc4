/*
 * LoginHelper listener for CreateEnterpriseActivity. An error response is shown as a toast and the
 * loading dialog is dismissed; authentication success hands control to the activity's login().
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;

class CreateEnterpriseEmpListener extends LoginHelper.LoginListener {
    final CreateEnterpriseActivity createActivity;

    CreateEnterpriseEmpListener(CreateEnterpriseActivity a) {
        createActivity = a;
    }

    @Override
    public boolean onError(BaseResponse2 response) {
        super.onError(response);
        // Only unsuccessful responses touch the UI. A successful response that reaches onError
        // only gets the base handling.
        if (!response.isSuccessful()) {
            createActivity.showToast(response.getError());
            createActivity.loadingDialog.dismiss();
        }
        return true;
    }

    @Override
    public boolean onAuthSuccess(LoginResponse2 response, LoginResponse response2) {
        createActivity.login();
        return true;
    }
}
