/*
 * Uploads the share image for DialogShareChoiceActivity on a worker thread. It copies imageFile
 * through MessageFileHelper.copyWithXor into a temp file, uploads that copy with the activity's
 * message and then deletes the temp file. On success it deletes the source image and, if the user
 * typed a note, sends it with sendMessageNow before opening the success page. On failure it closes
 * the loading dialog and posts DialogShareChoiceImageFailedTask to the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class DialogShareChoiceSendImageTask implements Runnable {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceSendImageTask(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        // When imageFile is null no upload happens, and the outcome rests on isSuccessful of this
        // freshly built response.
        MsgUnreadCountResponse response = new MsgUnreadCountResponse();
        boolean copyFailed = false;
        if (activity.imageFile != null) {
            File destFile = null;
            FileInputStream fin = null;
            FileOutputStream fout = null;
            try {
                destFile = File.createTempFile("pic_", "xttmp");
                fin = new FileInputStream(activity.imageFile);
                fout = new FileOutputStream(destFile);
                MessageFileHelper.copyWithXor(fin, fout);
            } catch (Exception e) {
                DebugLog.info("sendImage", e.getMessage(), e);
                copyFailed = true;
            } finally {
                IOUtils.closeQuietly(fin);
                IOUtils.closeQuietly(fout);
            }
            if (!copyFailed) {
                response = MessageFileHelper.uploadFile(activity.message, destFile);
            }
            // destFile is null only if createTempFile threw; otherwise the temp copy is removed
            // after an upload or after a failed copy.
            if (destFile != null) {
                destFile.delete();
            }
        }
        if (!copyFailed && response.isSuccessful()) {
            if (activity.imageFile != null) {
                activity.imageFile.delete();
            }
            if (!StringUtil.isBlank(activity.messageContent)) {
                // The success page opens only when sendMessageNow returns true.
                if (activity.sendMessageNow()) {
                    activity.openSuccessPage();
                }
            } else {
                activity.openSuccessPage();
            }
            response.setMsgFile(activity.message);
        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // The toast goes through titleView.post because this code runs off the UI thread.
            activity.titleView.post(new DialogShareChoiceImageFailedTask(this));
        }
    }
}
