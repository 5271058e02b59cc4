package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;

/**
 * Does the same clearing as the confirm button, so dismissing the tip equals confirming it.
 */
class TodoStatusClearCancelListener implements DialogInterface.OnCancelListener {

    final TodoOpenCallback callback;

    TodoStatusClearCancelListener(TodoOpenCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TodoMsgStatusCacheItem.delete(this.callback.todoMsg);
        this.callback.context.sendBroadcast(new Intent("todomsg_local_status_change"));
    }
}
