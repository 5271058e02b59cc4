/*
 * Main-thread dispatcher for the system-contacts page. The import runnable posts code 0 or 1 and
 * the invite callback posts 18 or 20, and each code maps to one UI update. Unlisted codes do
 * nothing beyond hiding the loader.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

/**
 * 系统通讯录页面的消息处理器。
 *
 * 处理后台线程和邀请回调发送的消息，在主线程中更新 UI。
 */
class SystemNumberHandler extends Handler {

    final InvitesSystemNumberActivity activity;

    SystemNumberHandler(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏加载进度条
        activity.loadingLayout.setVisibility(View.GONE);
        // The loading layout is hidden before the switch, so every message ends the loading state,
        // including invite results and unknown codes.
        switch (msg.what) {
            case 0: // 加载失败
                ToastUtil.showShortToast(activity, "获取通讯录权限失败");
                break;

            case 1: // 加载完成，刷新列表
                activity.notifyDataSetChanged();
                break;

            case 18: // 邀请发送成功
                // 显示成功提示对话框
                View successView = LayoutInflater.from(activity).inflate(R.layout.invites_success, null);
                DialogUtils.createAlertBuilder(activity).setView(successView).show();
                // 清空已选列表和界面
                activity.selectedContacts.clear();
                activity.selectedContainer.removeAllViews();
                activity.markCheckedContacts(activity.contactList, activity.selectedContacts);
                activity.notifyDataSetChanged();
                activity.updateInviteCount();
                activity.trackInviteSuccess("通讯录");
                break;

            case 20: // 邀请发送失败
                String errorMsg = (String) msg.obj;
                ToastUtil.showShortToast(activity, errorMsg);
                break;
        }
    }
}
