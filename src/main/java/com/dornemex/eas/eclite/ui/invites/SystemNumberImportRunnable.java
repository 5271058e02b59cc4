/*
 * Runs the contact search on a worker thread and reports the outcome to the page's handler: code 1
 * on success, or 0 on any exception.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Message;

/**
 * 搜索联系人的后台线程任务。
 *
 * 在后台线程中调用 searchContacts()，
 * 完成后通过 Handler 通知主线程刷新列表。
 */
class SystemNumberImportRunnable implements Runnable {

    final InvitesSystemNumberActivity activity;
    final String phoneNumber;

    SystemNumberImportRunnable(InvitesSystemNumberActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            activity.searchContacts(activity, phoneNumber);
            msg.what = 1; // 成功
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 0; // 失败
            // The finally block still runs after this return, so the code-0 message is sent as
            // well; each run sends one message to the handler.
            return;
        } finally {
            // 通过 Handler 将结果发送到主线程更新 UI
            activity.handler.sendMessage(msg);
        }
    }
}
