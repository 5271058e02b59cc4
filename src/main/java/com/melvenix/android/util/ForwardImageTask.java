package com.melvenix.android.util;

import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.client.R;

/**
 * Forwards a cached chat picture: the cached copy is placed at the message's local path in the
 * background, then the forward target screen opens with the item. The loading dialog the caller
 * showed is closed either way.
 */
final class ForwardImageTask extends AsyncExecutor.Callback<MessageItem> {
    final Context context;
    final ChatMessage2 message;

    ForwardImageTask(Context context, ChatMessage2 message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run(MessageItem item) throws AbsException {
        item.from_server = message.from_server;
        item.isGif = ActivityNavigator.isGifUri(context, item.oriPath) ? 1 : 0;
        String path = ActivityNavigator.getEncryptedFilePath(context, message,
                ImageLoaderUtils.getCachedImageFile(item.oriPath));
        if (path == null) {
            throw new AbsException("cached image not found");
        }
        item.oriPath = path;
    }

    @Override
    public void success(MessageItem item) {
        LoadingDialog.getInstance().dismiss();
        Intent intent = new Intent(context, ForwardingSelectActivity.class);
        intent.putExtra("grouplist", "create");
        intent.putExtra("ShareMsg", item);
        intent.putExtra("ActionType", 1);
        context.startActivity(intent);
    }

    @Override
    public void fail(MessageItem item, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToastRes(context, R.string.cannot_resend);
    }
}
