/*
 * Saves a snapshot of a view as a JPEG named from the presenter's QR URL and announces the file to
 * the media scanner. It reports already exists, saved or failed through toasts. saveToAlbum sets
 * the saved and imageExists flags, and onComplete reads them, so the work must finish before
 * success reports.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.File;

class QrCodeSaveTask extends AsyncExecutor.Callback {

    /**
     * Captured in the constructor, when the task is built, rather than when it runs.
     */
    Bitmap bitmap;
    /**
     * True only when the target file was already on disk; onComplete then shows the already-exists
     * toast instead of the success one.
     */
    boolean imageExists = false;
    boolean saved = false;
    final QrCodePresenter owner;
    final View view;

    QrCodeSaveTask(QrCodePresenter qrCodePresenter, View view) {
        this.bitmap = ImageUtils.getViewBitmap(view);
        this.owner = qrCodePresenter;
        this.view = view;
    }

    public void onError(String input, AbsException baseException) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.owner.context, "保存失败,请稍后重试");
    }

    /**
     * Both completion and error dismiss the loading dialog that showBottomView opened.
     */
    public void onComplete(String input) {
        LoadingDialog.getInstance().dismiss();
        if (this.saved) {
            if (this.imageExists) {
                ToastUtils.showToast(this.owner.context, "图片已存在");
            } else {
                ToastUtils.showToast(this.owner.context, "保存成功");
            }
        } else {
            ToastUtils.showToast(this.owner.context, "保存失败,请稍后重试");
        }
    }

    public void saveToAlbum(String input) throws AbsException {
        String transform = this.owner.fileNameProvider.transform(this.owner.qrCodeUrl);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + transform + ".jpg");
        String savedPath;
        // An existing file is only rescanned and counted as saved, and the captured bitmap is not
        // written.
        if (file.exists()) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            this.owner.context.sendBroadcast(intent);
            this.imageExists = true;
            this.saved = true;
        } else if (this.bitmap == null) {
            this.saved = false;
        } else {
            savedPath = ImageUtils.saveBitmap(transform, 90, this.bitmap);
            // A blank path from saveBitmap marks the save as failed, and no scan broadcast is
            // sent.
            if (StringUtil.isNullOrBlank(savedPath)) {
                this.saved = false;
            } else {
                this.saved = true;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                this.owner.context.sendBroadcast(intent);
            }
            // The bitmap is recycled whether or not the write succeeded, so this task cannot write
            // it a second time.
            this.bitmap.recycle();
        }
    }

    @Override
    public void fail(Object obj, AbsException baseException) {
        onError((String) obj, baseException);
    }

    @Override
    public void run(Object obj) throws AbsException {
        saveToAlbum((String) obj);
    }

    @Override
    public void success(Object obj) {
        onComplete((String) obj);
    }
}
