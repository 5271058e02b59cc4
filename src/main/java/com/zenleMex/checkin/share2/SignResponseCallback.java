/*
 * Interprets the server reply to a Wi-Fi sign request sent by WifiSignManager.submitWifiSign. It
 * builds a SignRecord from the reply's JSON and branches on its status: success, rejection, or a
 * partial result that triggers a location request and a second submission. Network errors and
 * parse failures become failure messages through the manager's reportError. Each final branch
 * clears the manager's signing and signType fields so a new attempt can start.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.zenleMex.checkin.attendance.SignRecord;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class SignResponseCallback implements ResponseCallback<FormPostRequest> {

    final WifiSignManager manager;

    SignResponseCallback(WifiSignManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {
        FormPostRequest response = request;
        JSONObject jsonObject = ((FormPostRequest) response).jsonObject;
        try {
            // The record is stored on the manager before branching, because onSignSucceeded and
            // uploadSignInfo read signResult from there rather than taking it as an argument.
            manager.signResult = new SignRecord(jsonObject);

            if (manager.signResult != null) {
                // Statuses other than 1, 2 and 3 fall through with no callback and leave signing
                // and signType as they were.
                if (manager.signResult.status == 1) {
                    //签到成功
                    manager.onSignSucceeded();


                    if (manager.callback2 != null) {
                        switch (manager.signType) {
                            case 1:
                                //第一次签到成功,即上班签到
                                manager.callback2.onSuccess(18, AppUtils.getAppString(R.string.checkin_wifi_auto_3));
                                break;
                            case 2:
                                //第二次签到成功,即下班签到
                                manager.callback2.onSuccess(19, AppUtils.getAppString(R.string.checkin_wifi_auto_4));
                                break;
                        }
                    }

                    manager.signType = -1;
                    manager.signing = false;
                } else if (manager.signResult.status == 2) {
                    // Status 2 reports code 67 and ends the attempt, the same way for either sign
                    // type.
                    if (manager.callback2 != null) {
                        manager.callback2.onFailure(67, AppUtils.getAppString(R.string.checkin_wifi_auto_5));
                    }
                    manager.signType = -1;
                    manager.signing = false;
                } else if (manager.signResult.status == 3) {
                    //部分签到,需要再次定位
                    if (manager.callback2 != null) {
                        manager.callback2.onFailure(68, AppUtils.getAppString(R.string.checkin_wifi_auto_6));
                    }
                    // signing and signType are kept here, so LocateCallback resubmits under the
                    // same type, this time as a manual sign carrying the fresh coordinates.
                    manager.requestLocation();
                }

            } else {
                // 签到失败
                String errorMsg = "";

                if (manager.signType == 1) {
                    errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_7);
                } else if (manager.signType == 2) {
                    errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_8);
                }

                errorMsg += AppUtils.getAppString(R.string.checkin_error_case);

                manager.reportError(errorMsg);
                manager.signType = -1;
                manager.signing = false;

            }

        } catch (WeiboException e) {

            // 签到失败
            String errorMsg = "";

            // The message starts with the type-specific prefix, empty when signType is neither 1
            // nor 2, and then adds the exception's code and text. For example, type 2 gives the
            // checkin_wifi_auto_8 text followed by the error code and message.
            if (manager.signType == 1) {
                errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_7);
            } else if (manager.signType == 2) {
                errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_8);
            }


            errorMsg += "签到失败，原因：" + "errorCode=" + e.getCode() + ";errorMessage :" + e.getMessage();

            manager.reportError(errorMsg);
            manager.signType = -1;
            manager.signing = false;


        }
    }

    @Override
    public void onError(int method, FormPostRequest request, AbsException error) {
        // A null error or status code -998 produces no message at all, but the reset below still
        // runs.
        if (error == null
                || error.getStatusCode() == -998) {
        } else {

            // 签到失败
            String errorMsg = "";

            if (manager.signType == 1) {
                errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_7);
            } else if (manager.signType == 2) {
                errorMsg = AppUtils.getAppString(R.string.checkin_wifi_auto_8);
            }


            errorMsg += "签到失败，原因：" + "errorCode=" + error.getStatusCode() + ";errorMessage :" + error.getMessage();

            manager.reportError(errorMsg);

        }
        // Runs for every error, reported or not, so a failed request always frees the manager for
        // a new sign.
        manager.signType = -1;
        manager.signing = false;
    }
}
