/*
 * Updates PushSettingActivity's labels when a push-switch or restart broadcast arrives. A
 * "success" value under the "xiaomi" extra, with the network up, shows Xiaomi as the active
 * scheme, stores "xiaomi" as the channel and toasts success. A "success" under "baidu" matters
 * only while a restart is pending: it clears that flag and shows the channel id from ShellSession.
 * Anything else toasts a start failure.
 */
package com.melvenix.android.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.emp.shell.prefs.ShellSession;

/**
 * 接收推送切换和重启结果的receiver
 */
class PushReceiver2 extends BroadcastReceiver {

    PushReceiver2(PushSettingActivity activity) {
        this.activity = activity;
    }

    final PushSettingActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.getAction();
            if ("success".equals(intent.getExtras().getString("xiaomi")) && DeviceUtils.isNetworkConnected(context)) {
                activity.pushSelectText.setText("小米推送");
                activity.belowDesignText.setText("推送方案:小米推送");
                activity.networkStatusText.setText("长连接状态:" + "小米长连接正常");
                activity.channelIdText.setText("channeld:" + "null");
                PushHelper.setPushType("xiaomi");
                ToastUtils.showToast(context, "切换成功");
                return;
            } else if ("success".equals(intent.getExtras().getString("baidu"))) {
                if (activity.restarting) {
                    activity.restarting = false;
                    ToastUtils.showToast(context, "重启成功");
                    activity.channelIdText.setText("channelId:" + ShellSession.getInstance().getMdmKey());
                }
                // A Baidu success outside a restart returns silently, with no toast.
                return;
            }
            ToastUtils.showToast(context, "启动失败");
        }
    }
}
