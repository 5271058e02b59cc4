/*
 * Shares a snapshot of a view by handing a JPEG file to the app's forwarding picker.
 * prepareCacheFile reuses or writes the file at the path built from the presenter's QR URL.
 * shareFile then starts the picker with that file, or shows a failure toast when no file could be
 * prepared.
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
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.File;

class QrCodeShareTask extends AsyncExecutor.Callback {

    Bitmap bitmap;
    String cachePath;
    boolean cacheExists;
    File cacheFile;
    final QrCodePresenter owner;
    final View view;

    QrCodeShareTask(QrCodePresenter qrCodePresenter, View view) {
        // The snapshot is taken when the task is built, before any file work begins.
        this.bitmap = ImageUtils.getViewBitmap(view);
        this.owner = qrCodePresenter;
        this.view = view;
    }

    public void onError(String input, AbsException baseException) {
        DebugLog.debug("QrCodeShare", "分享二维码失败 +" + baseException.getMessage());
        ToastUtils.showToast(this.owner.context, "分享二维码失败");
    }

    public void shareFile(String input) {
        if (this.cacheFile != null) {
            Intent intent = new Intent(this.owner.context, ForwardingSelectActivity.class);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(this.cacheFile));
            // External groups, and the case with no loaded group, are marked as external-friend
            // shares. Only an internal group adds the group QR forward flag.
            if (this.owner.group != null) {
                if (this.owner.group.isExtGroup()) {
                    intent.putExtra("intent_extra_extfriend", true);
                } else {
                    intent.putExtra("forward_group_qrcode", true);
                    intent.putExtra("intent_extra_extfriend", false);
                }
            } else {
                intent.putExtra("intent_extra_extfriend", true);
            }
            // A custom type string replaces a MIME type here, so the picker receives this marker
            // through the intent type.
            intent.setType("intent_type_form_share_qrcode");
            this.owner.context.startActivity(intent);
            return;
        }
        // Reached when prepareCacheFile had no existing file and no snapshot to write.
        DebugLog.debug("QrCodeShare", "分享二维码失败 cacheFile==null");
        ToastUtils.showToast(this.owner.context, "分享二维码失败");
    }

    public void prepareCacheFile(String input) throws AbsException {
        String transform = this.owner.fileNameProvider.transform(this.owner.qrCodeUrl);
        String dir = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        // This is the same DCIM/Camera path the save task checks, so a QR image that was already
        // saved is shared without being written again.
        this.cachePath = dir + transform + ".jpg";
        this.cacheFile = new File(this.cachePath);
        if (this.cacheFile.exists()) {
            this.cacheExists = true;
        } else if (this.bitmap != null) {
            // cacheFile switches to the path that saveBitmap reports, which replaces the one built
            // above.
            String savedPath = ImageUtils.saveBitmap(transform, 90, this.bitmap);
            this.cacheFile = new File(savedPath);
            this.bitmap.recycle();
        } else {
            // A null file makes shareFile show the failure toast instead of opening the picker.
            this.cacheFile = null;
        }
    }

    @Override
    public void fail(Object obj, AbsException baseException) {
        onError((String) obj, baseException);
    }

    @Override
    public void run(Object obj) throws AbsException {
        prepareCacheFile((String) obj);
    }

    @Override
    public void success(Object obj) {
        shareFile((String) obj);
    }
}
