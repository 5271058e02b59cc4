package com.dornemex.eas.eclite.ui;

import android.database.Cursor;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class TodoUnreadCleanupTask extends AsyncExecutor.Callback<Object> {
    final ChatMsgTodoActivity activity;

    TodoUnreadCleanupTask(ChatMsgTodoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run(Object o) throws AbsException {
        //判断是否全部显示
        if (activity.currentTab == TaskType.TASKALL) {
            Cursor c = null;
            try {
                // The count spans every group, while the delete below is limited to this group and
                // keeps rows whose msgType is 9; e.g. a limit of 50 with 51 unread rows triggers
                // the delete.
                c = StoreManager.getInstance().getWritableDatabase().rawQuery("select count(*) as unreadCount from TodoMsgStatusCacheItem WHERE (todoStatus is  null or todoStatus = '') and readStatus =0;", null);
                c.moveToNext();
                int unReadCount = c.getInt(c.getColumnIndex("unreadCount"));
                if (unReadCount > ShellPreferences2.getInstance().getNoteNum()) {
                    StoreManager.getInstance().getWritableDatabase().delete("TodoMsgStatusCacheItem", "groupId=? and msgType <> ?  and (todoStatus = '' or todoStatus IS NULL)",
                            new String[]{activity.groupId, String.valueOf(9)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != c) {
                    c.close();
                }
            }
        }
    }

    @Override
    public void success(Object o) {
        activity.msgAdapter.clearMessages();
        activity.fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
        activity.fetchWithSource(ChatMsgTodoActivity.DataSource.DB);
        MessageServiceHub.forwardToAppService(activity.currentTab);
    }

    @Override
    public void fail(Object o, AbsException e) {
    }
}
