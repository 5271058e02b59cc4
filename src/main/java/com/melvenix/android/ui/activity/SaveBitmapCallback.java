/*
 * Reacts to a bitmap load during image editing in MyDialogActivity. After a load, editImage runs.
 * An OutOfMemoryError, any other exception or a null bitmap clears imageEditing and shows a toast
 * with its own string. The latest such text stays in errorMessage, and a later onError shows it
 * instead of the default text.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class SaveBitmapCallback implements ImageLoaderUtils.BitmapLoadCallback {
    final MyDialogActivity activity;
    /**
     * Null until onBitmapLoaded meets a failure; after that it holds the most recent failure text.
     */
    private String errorMessage;

    SaveBitmapCallback(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(activity, errorMessage == null ? DeviceInfo.getAppString(R.string.toast_88) : errorMessage);
        activity.imageEditing = false;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            activity.editImage();
        } catch (OutOfMemoryError e) {
            activity.imageEditing = false;
            errorMessage = DeviceInfo.getAppString(R.string.ext_583);
            ToastUtil.showShortToast(activity, errorMessage);
        } catch (Exception e) {
            activity.imageEditing = false;
            errorMessage = DeviceInfo.getAppString(R.string.ext_584);
            ToastUtil.showShortToast(activity, errorMessage);
        }
        // Checked after editImage, so a null bitmap together with an exception gives two toasts
        // and leaves errorMessage as the null-bitmap text.
        if (null == bitmap) {
            activity.imageEditing = false;
            errorMessage = DeviceInfo.getAppString(R.string.ext_585);
            ToastUtil.showShortToast(activity, errorMessage);
        }
    }
}
