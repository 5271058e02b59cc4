/*
 * Receives the reply of a login-helper request made while leaving a workplace. onError checks
 * isSuccessful itself and so handles both outcomes. A successful reply, or a failure with error
 * code 2024, stores the company lists on the activity and posts message 104, which makes
 * QuitWorkHandler call requestQuitWithAdmins.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.message.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;
import com.dornemex.emp.auth.LoginHelper;

class QuitCircleResponseListener extends LoginHelper.LoginListener {

    final QuitWorkPlaceActivity activity;

    final int requestType;

    QuitCircleResponseListener(QuitWorkPlaceActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public boolean onError(BaseResponse2 response) {
        super.onError(response);
        if (response.isSuccessful()) {
            CompanyListResponse resp = CompanyListResponse
                    .parse(response.getJsonData());
            // When the JSON cannot be parsed, the earlier lists are kept, but message 104 is still
            // posted.
            if (resp != null) {
                activity.enterprises = resp.getCompanies();
                activity.enteringEnterprises = resp
                        .getAuthstrCompanies();
            }
            activity.handler.obtainMessage(104)
                    .sendToTarget();
        } else {
            int errorCode = response.getErrorCode();
            if (errorCode == 2024) {
                CompanyListResponse resp = CompanyListResponse
                        .parse(response.getJsonData());
                if (resp != null) {
                    activity.enterprises = resp.getCompanies();
                    activity.enteringEnterprises = resp
                            .getAuthstrCompanies();
                }
                activity.handler.obtainMessage(
                        104).sendToTarget();
            } else if (requestType == 22) {
                DialogHelper.showErrorDialog(activity, response.getError(),
                        new RetryQuitListener(this));
            } else {
                DialogHelper.showMessage(activity, response.getError());
            }
        }
        // True is returned on every path; onAuthSuccess below also returns true and does nothing
        // else.
        return true;
    }

    @Override
    public boolean onAuthSuccess(LoginResponse2 response2, LoginResponse response) {
        return true;
    }
}
