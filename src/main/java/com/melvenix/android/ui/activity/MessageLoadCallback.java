/*
 * Background forward of an image's source message. The executor runs run() off the main thread
 * with a list to fill, then calls success with that list or fail with the thrown AbsException.
 * Every problem in run, whether a bad index, a missing msgId or a cache miss, is raised as an
 * exception, so all of them end in the same "cannot resend" toast.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

/**
 * "Forward" in the image menu: the chat message the image at index came from is read from the
 * message cache in the background, then forwarded.
 */
class MessageLoadCallback extends AsyncExecutor.Callback<ArrayList> {
    final MultiImagesFrameActivity activity;
    final int index;
    final ArrayList messages;

    MessageLoadCallback(MultiImagesFrameActivity activity, int index, ArrayList messages) {
        this.activity = activity;
        this.index = index;
        this.messages = messages;
    }

    @Override
    public void run(ArrayList param) throws AbsException {
        // A null list or an out-of-range index goes to fail instead of throwing an index error.
        if (activity.imageList == null || index < 0 || index >= activity.imageList.size()) {
            throw new AbsException("no image at " + index);
        }
        String msgId = activity.imageList.get(index).msgId;
        // A null msgId skips the cache lookup and is handled like an uncached message.
        ChatMessage2 message = msgId != null ? MsgCacheItem.loadMsg(msgId) : null;
        if (message == null) {
            throw new AbsException("message not cached: " + msgId);
        }
        // success casts element 0 back to ChatMessage2.
        param.add(message);
    }

    @Override
    public void success(ArrayList param) {
        ActivityNavigator.forwardChatMessage(activity, (ChatMessage2) param.get(0), null);
    }

    @Override
    public void fail(ArrayList param, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.cannot_resend);
    }
}
