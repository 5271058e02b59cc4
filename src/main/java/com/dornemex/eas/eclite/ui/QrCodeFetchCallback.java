/*
 * Handles the response to the group QR share-info request. It stores the returned URL on the
 * presenter and passes the description text to the view. It then asks the ZXing job factory for a
 * 176 dp square QR bitmap, which QrCodeEncodeListener delivers to the view.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONObject;

class QrCodeFetchCallback implements ResponseCallback<FormPostRequest> {

    final QrCodePresenter owner;

    QrCodeFetchCallback(QrCodePresenter qrCodePresenter) {
        this.owner = qrCodePresenter;
    }

    @Override
    public void onSuccess(int statusCode, FormPostRequest response) {
        // The failure toast depends only on this flag. A response with success false is still
        // parsed and can still produce an image, yet it also shows the toast.
        boolean success = false;
        if (response.jsonObject != null) {
            success = response.jsonObject.optBoolean("success");
            try {
                if (response.jsonObject == null) {
                    return;
                }
                // getJSONObject throws when data is missing. The catch below handles that case,
                // and the toast check still runs afterwards.
                JSONObject optJSONObject = response.jsonObject.getJSONObject("data");
                if (optJSONObject != null) {
                    // optString gives an empty URL when the key is absent, and the blank check
                    // below then stops before the QR image is generated.
                    this.owner.qrCodeUrl = optJSONObject.optString("url");
                    this.owner.view.onMessage(optJSONObject.optString("desc"));
                }
                if (StringUtil.isNullOrBlank(this.owner.qrCodeUrl)) {
                    return;
                }
                // The listener is attached to the returned job, and the bitmap arrives through
                // QrCodeEncodeListener.onSuccess.
                com.google.zxing.g.QrCodeJobFactory.generate(this.owner.context, CommonUtils.dip2px(this.owner.context, 176.0f),
                        CommonUtils.dip2px(this.owner.context, 176.0f), this.owner.qrCodeUrl, (Bitmap) null).setListener(new QrCodeEncodeListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!success) {
            ToastUtils.showToast(this.owner.context, "获取失败");
        }
    }

    @Override
    public void onFailure(int statusCode, FormPostRequest response, AbsException exception) {
        // Network failures show the same toast as an unsuccessful response.
        ToastUtils.showToast(this.owner.context, "获取失败");
    }
}
