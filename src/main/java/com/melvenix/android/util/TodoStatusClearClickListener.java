package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;

class TodoStatusClearClickListener implements DialogInterface.OnClickListener{

    final TodoOpenCallback callback;

    TodoStatusClearClickListener(TodoOpenCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TodoMsgStatusCacheItem.delete(this.callback.todoMsg);
        this.callback.context.sendBroadcast(new Intent("todomsg_local_status_change"));
    }
}
