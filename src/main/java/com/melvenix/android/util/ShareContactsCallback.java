/*
 * Prepares a message for sharing and then opens the contact picker with it. run calls
 * prepareShare, which sets isGif, swaps oriPath for the path that
 * ActivityNavigator.getEncryptedFilePath returns for the cached image file, and stores the message
 * in a field. success calls openContactPicker, which sends that stored field rather than its
 * argument, so it relies on prepareShare having completed. fail shows a share-failed toast and
 * dismisses the loading dialog.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

final class ShareContactsCallback extends Callback {
    final Context context;
    final ChatMessage2 media;
    MessageItem shareMessage = null;

    ShareContactsCallback(Context context, ChatMessage2 media) {
        this.context = context;
        this.media = media;
    }

    public void openContactPicker(MessageItem shareMessage) {
        LoadingDialog.getInstance().dismiss();
        Intent intent = new Intent(this.context, PersonContactsSelectActivity.class);
        intent.putExtra("grouplist", "create");
        // Reads the field set at the end of prepareShare; if that assignment never ran, this extra
        // is null.
        intent.putExtra("ShareMsg", this.shareMessage);
        intent.putExtra("ActionType", 1);
        this.context.startActivity(intent);
    }

    public void onShareError(MessageItem shareMessage, AbsException e) {
        ToastUtils.showToastRes(this.context, R.string.share_failed);
        LoadingDialog.getInstance().dismiss();
    }

    public void prepareShare(MessageItem shareMessage) throws AbsException {
        // isGif is computed from the original path before oriPath is replaced below: 1 for a GIF,
        // 0 otherwise.
        shareMessage.isGif = ActivityNavigator.isGifUri(this.context, shareMessage.oriPath) ? 1 : 0;
        java.io.File filePath = ImageLoaderUtils.getCachedImageFile(shareMessage.oriPath);
        shareMessage.oriPath = ActivityNavigator.getEncryptedFilePath(this.context, this.media, filePath);
        this.shareMessage = shareMessage;
    }

    @Override
    public void fail(Object param, AbsException e) {
        this.onShareError(((MessageItem) param), e);
    }

    @Override
    public void run(Object param) throws AbsException {
        this.prepareShare(((MessageItem) param));
    }

    @Override
    public void success(Object param) {
        this.openContactPicker(((MessageItem) param));
    }
}
