package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;

class TodoStatusClearClickListener implements DialogInterface.OnClickListener{

    final TodoOpenCallback cb;

    TodoStatusClearClickListener(TodoOpenCallback callback){
        this.cb = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TodoMsgStatusCacheItem.delete(this.cb.todoMsg);
        this.cb.context.sendBroadcast(new Intent("todomsg_local_status_change"));
    }
}
