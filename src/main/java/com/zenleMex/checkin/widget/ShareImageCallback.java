/*
 * Receives the share image load for a ShareDialog. On error it shows a toast and restores the
 * share button; on success it draws the share texts onto the bitmap, dismisses the dialog and
 * passes the bitmap to the dialog's listener.
 */
package com.zenleMex.checkin.widget;

import android.graphics.Bitmap;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class ShareImageCallback implements ImageLoaderUtils.BitmapLoadCallback {

    private String errorMessage;
    final ShareDialog dialog;

    ShareImageCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(dialog.getContext(), errorMessage == null ? DeviceInfo.getAppString(R.string.toast_88) : errorMessage);
        dialog.setLoading(true);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            // Drawing failures, OutOfMemoryError included, are caught, so the dialog is still
            // dismissed and the listener still receives the bitmap.
            dialog.drawShareImage(bitmap, dialog.alertInfo.getShare());
        } catch (OutOfMemoryError e) {
            errorMessage = DeviceInfo.getAppString(R.string.ext_583);
        } catch (Exception e) {
            errorMessage = DeviceInfo.getAppString(R.string.ext_584);
        }
        if (bitmap == null) {
            errorMessage = DeviceInfo.getAppString(R.string.ext_585);
        }
        dialog.dismiss();
        dialog.listener.onShareImageReady(bitmap);
    }
}
