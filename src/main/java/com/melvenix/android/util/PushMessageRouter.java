/*
 * Turns a notification intent into navigation from the home screen. routeIntent reads the push
 * message extra. It first redirects to company switching when the message belongs to another
 * company, then drops messages for another network or eid. Otherwise it picks a screen by the
 * numeric message type, and each public open method builds and starts one target activity.
 */
package com.melvenix.android.util;

import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.SessionFragmentActivity;
import com.melvenix.android.ui.fragment.TimeLineBodyFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.ChatMsgTodoActivity;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

/**
 * 推送消息路由器
 * 负责根据推送消息类型跳转到对应的页面
 */
public class PushMessageRouter {

    /**
     * 根据消息跳转到对应页面
     */
    public static void routeIntent(HomeMainFragmentActivity context, Intent intent) {
        // True when the intent carries the switch flag, as the bundle built below does; it turns
        // off the redirect check.
        boolean toSwitchCompany = intent.getBooleanExtra("to_switch_company", false);
        PushMessage2 pushMsg = (PushMessage2) intent.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
        // Integer.MAX_VALUE matches no case below, so without a push message nothing is opened.
        // Every case therefore runs with a non-null pushMsg.
        int type = Integer.MAX_VALUE;
        String bizId = null;
        String eid = null;
        String netWorkId = null;
        String groupId = null;
        String content = null;

        if (pushMsg != null) {
            // Integer.parseInt throws NumberFormatException for a non-numeric type, and the
            // exception propagates out of routeIntent.
            type = pushMsg.type != null ? Integer.parseInt(pushMsg.type) : type;
            groupId = pushMsg.groupId;
            bizId = pushMsg.bizId;
            eid = pushMsg.eid;
            netWorkId = pushMsg.networkId;
            content = pushMsg.content;
        }

        /** 判断是否需要切换公司，如果切换公司，就不做跳转 **/
        if (!toSwitchCompany) {
            // Only a message with a network id can trigger the switch.
            if (!StringUtils2.isBlank(netWorkId)) {
                ShellPreferences shellPref = ShellPreferences.getInstance();
                String switchId = shellPref.getStringOrEmpty("switch_company_current");
                // The target company key is the user open id followed by the network id. For
                // example, open id u1 and network n2 give u1n2, which is compared with the stored
                // current switch id.
                String companyId = AppGlobals.userOpenId + netWorkId;
                // 判断不是同一家公司
                if (!companyId.equals(switchId)) {
                    // 跳转到切换公司页面
                    intent.setClass(context, SwitchCompanyActivity.class);
                    // The bundle carries the original message and to_switch_company true, so
                    // routing that intent again skips this redirect.
                    Bundle bundle = new Bundle();
                    bundle.putString("eid", netWorkId);
                    bundle.putBoolean("to_switch_company", true);
                    bundle.putSerializable("NOTIFICATION_BAIDU_PUSH_MESSAGE", pushMsg);
                    bundle.putInt("fromWhere", 1);
                    ActivityNavigator.startActivityWithBundle(context, SwitchCompanyActivity.class, bundle);
                    // The home screen is finished and routing stops; no target page is opened from
                    // here.
                    HomeMainFragmentActivity.finishMainActivity();
                    return;
                }
            }
        }

        // After logging, three cases leave the message unrouted. The first is a typed message (not
        // -1) for a network other than the current one, such as type 1 with network n2 while
        // AppSession holds n1. The second is a type -1 message whose content starts with the fixed
        // team prefix. The third is a type -1 message for an eid other than the current user's
        // open eid.
        Logger.logInfoWithTag("gotoAppointedInentActivity", "type-->" + type + "<--bizId-->" + bizId + "<--groupId-->" + groupId + "<--eid-->" + eid + "<--netWorkId-->" + netWorkId + "<--content-->" + content);
        // 满足以下任一条件时不做跳转
        if (type != -1 && netWorkId != null && !netWorkId.equals(AppSession.getNetwork())) {

        } else if (type == -1 && content != null
                && content.startsWith("[云之家团队]")) {

        } else if (type == -1 && eid != null && !eid.equals(CurrentUser.get().open_eid)) {

        } else {
            switch (type) {
                case 0:
                    openTalkSession(context, bizId);
                    break;
                case 3:// 待办
                    openTodoActivity(context, groupId, pushMsg);
                    break;
                case 1:
                    openTimelineByInbox(context, bizId);
                    break;
                case 4:
                    openCloudTeam(context, bizId);
                    break;
                case 2:
                    openTimelineByType(context, bizId);
                    break;
                case 5:
                    openNothing(context, bizId);
                    break;
                case -1:
                    ActivityNavigator.openGroupChatFromPush(context, groupId);
                    break;
                case 6:
                    openTimelineByStatus(context, bizId);
                    break;
            }
        }
    }

    /**
     * 打开聊天界面
     */
    public static void openTalkSession(HomeMainFragmentActivity context, String bizId) {
        // Starts SessionFragmentActivity with bizId as tid and the short-message title as tne.
        Intent startIntent = new Intent(context, SessionFragmentActivity.class);
        Bundle b = new Bundle();
        b.putString("tid", bizId);
        b.putString("tne", AppUtils.getAppString(R.string.short_msg_talk));
        startIntent.putExtras(b);
        context.startActivity(startIntent);
    }

    /**
     * 打开待办消息界面
     */
    public static void openTodoActivity(HomeMainFragmentActivity context, String groupId, PushMessage2 pushMsg) {
        Intent startIntent = new Intent(context, ChatMsgTodoActivity.class);
        startIntent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", pushMsg);
        startIntent.putExtra("task_type", pushMsg.todoPriStatus);
        startIntent.putExtra("groupId", groupId);
        context.startActivity(startIntent);
    }

    /**
     * 打开通知详情页面
     */
    public static void openTimelineByInbox(HomeMainFragmentActivity context, String bizId) {
        // bizId serves as both the status id and the inbox id, with a from-type of -1.
        Intent startIntent = new Intent(context, TimeLineBodyFragmentActivity.class);
        startIntent.putExtra("TimelineStatusId", bizId);
        startIntent.putExtra("InboxId", bizId);
        startIntent.putExtra("TimelineFromType", -1);
        context.startActivity(startIntent);
    }

    /**
     * 打开通知详情页面
     */
    public static void openTimelineByStatus(HomeMainFragmentActivity context, String bizId) {
        // Puts the same extras as openTimelineByInbox.
        Intent startIntent = new Intent(context, TimeLineBodyFragmentActivity.class);
        startIntent.putExtra("TimelineStatusId", bizId);
        startIntent.putExtra("InboxId", bizId);
        startIntent.putExtra("TimelineFromType", -1);
        context.startActivity(startIntent);
    }

    /**
     * 打开通知详情页面
     */
    public static void openTimelineByType(HomeMainFragmentActivity context, String bizId) {
        // Puts the same extras as openTimelineByInbox.
        Intent startIntent = new Intent(context, TimeLineBodyFragmentActivity.class);
        startIntent.putExtra("TimelineStatusId", bizId);
        startIntent.putExtra("InboxId", bizId);
        startIntent.putExtra("TimelineFromType", -1);
        context.startActivity(startIntent);
    }

    public static void openCloudTeam(HomeMainFragmentActivity context, String bizId) {
        // Delegates to ActivityNavigator.openDiscussTask with bizId.
        ActivityNavigator.openDiscussTask(context, bizId);
    }

    /**
     * 暂无去向
     */
    public static void openNothing(HomeMainFragmentActivity context, String bizId) {
    }

}
