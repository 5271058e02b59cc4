package com.google.zxing.g;

import android.content.Context;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class f implements com.google.zxing.l.QrCodeJobListener {

    final e Oi;
    final Context context;

    f(e owner, Context context) {
        this.Oi = owner;
        this.context = context;
    }

    @Override
    public void onFailure(String message) {
        Oi.NY.onFailure(message);
    }

    @Override
    public void onSuccess(int type, Object result) {
        String str = result.toString();
        if (!StringUtil.isNullOrBlank(str)) {
            // A blank tag falls back to the fixed local-image tag.
            if (StringUtil.isNullOrBlank(Oi.Le))
                Oi.Oh = new com.google.zxing.scan.ScanResultHandler(context, "IS_FROM_SCAN_LOCAL_IMAGE");
            else {
                Oi.Oh = new com.google.zxing.scan.ScanResultHandler(context, Oi.Le);
            }
            Oi.Oh.handleDecodedText(result.toString(), null);
            Oi.NY.onSuccess(3, result);
        } else {
            ToastUtils.showToast(context, "当前图片不是二维码图片");
            // A picture without a code still reports type 3, carrying this message in place of
            // decoded text.
            Oi.NY.onSuccess(3, "当前图片不是二维码图片");
        }
    }
}
