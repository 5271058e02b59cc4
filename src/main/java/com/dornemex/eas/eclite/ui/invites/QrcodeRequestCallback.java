/*
 * Handles the QR code request, and both outcomes dismiss the shared loading dialog first. When the
 * response's success flag is true, its data url and timeline are stored on the activity, then
 * labelled and shown. Any other response, or a transport error, opens the error dialog instead.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码请求回调。
 *
 * 服务端返回二维码 URL 和有效期后，通过 showQrcode() 显示给用户。
 */
class QrcodeRequestCallback implements ResponseCallback<JsonRequest> {

    final InvitesQrcodeActivity activity;

    QrcodeRequestCallback(InvitesQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, JsonRequest result) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = result.jsonObject;
        if (json.optBoolean("success")) {
            try {
                // A missing data entry makes get throw JSONException, which is only logged; the
                // label and QR code then stay unset and no error dialog appears.
                JSONObject data = (JSONObject) json.get("data");
                activity.qrCodeContent = data.optString("url");
                activity.timeline = data.optString("timeline");
                // 审批模式 + 非管理员：显示等待审核提示
                if ("1".equals(activity.invitationApprove) && !activity.isAdmin) {
                    activity.qrcodeTypeView.setText("需要管理员审核");
                } else {
                    activity.qrcodeTypeView.setText("有效时间至：" + activity.timeline);
                }
                activity.showQrcode(activity.qrCodeContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showQrcodeErrorDialog();
        }
    }

    @Override
    public void onError(int code, JsonRequest request, AbsException error) {
        LoadingDialog.getInstance().dismiss();
        activity.showQrcodeErrorDialog();
    }
}
