package com.dornemex.xuntong.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.emp.api.LightAppUrlRequest;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

/**
 * Opens light apps in NewsWebViewActivity. A web address opens as it is; an app id first asks
 * the server for the app's ticketed address, name and title colors.
 */
public class LightAppLauncher {

    /** The light app of the company administration, opened by administrators and to set up a company. */
    public static final String ADMIN_APP_ID = "10104";

    /**
     * Opens the page the server answered for an app id, also when the caller has closed itself
     * meanwhile (the scanner does): then in a task of its own, from the application.
     */
    static class UrlCallback extends ResultCallback<BaseResponse2> {
        final Activity activity;
        final String appId;
        final String title;
        final ChatMessage2 message;
        final GroupInfo group;
        final int requestCode;

        UrlCallback(Activity activity, String appId, String title, ChatMessage2 message, GroupInfo group, int requestCode) {
            this.activity = activity;
            this.appId = appId;
            this.title = title;
            this.message = message;
            this.group = group;
            this.requestCode = requestCode;
        }

        @Override
        public void callback(BaseResponse2 response) {
            if (!response.isSuccessful()) {
                return;
            }
            LightAppInfoResponse info = (LightAppInfoResponse) response;
            String url = info.getUrl();
            if (StringUtil.isNullOrBlank(url)) {
                return;
            }
            // The ticket joins with '&' if the URL already has a query and with '?' otherwise.
            if (!StringUtil.isNullOrBlank(info.getTicket()) && !url.contains("ticket=")) {
                url = url + (url.contains("?") ? "&" : "?") + "ticket=" + info.getTicket();
            }
            Intent intent = createIntent(activity, url, StringUtil.isNullOrBlank(title) ? info.getName() : title, appId, message, group);
            intent.putExtra("titleBgcolor", info.getTitleBgColor());
            intent.putExtra("prograssBarBgColor", info.getTitlePbColor());
            if (activity.isFinishing()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
            } else if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    private static boolean isWebUrl(String target) {
        return target != null && (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("www."));
    }

    private static Intent createIntent(Context context, String url, String title, String appId, ChatMessage2 message, GroupInfo group) {
        Intent intent = new Intent(context, NewsWebViewActivity.class);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("titleName", title);
        intent.putExtra("appId", appId);
        if (message != null) {
            intent.putExtra("RecMessageItem", message);
        }
        if (group != null) {
            intent.putExtra("Group", group);
        }
        return intent;
    }

    /**
     * Asks the server for the address of appId and opens it.
     */
    private static void requestApp(Activity activity, String appId, String title, String urlParam, String groupId,
                                   String msgId, String todoStatus, ChatMessage2 message, GroupInfo group, int requestCode) {
        if (StringUtil.isNullOrBlank(appId)) {
            return;
        }
        LightAppUrlRequest request = new LightAppUrlRequest();
        request.setMid(CurrentUser.get().open_eid);
        request.setAppid(appId);
        if (!StringUtil.isNullOrBlank(urlParam)) {
            request.setUrlParam(urlParam);
        }
        request.setGroupId(groupId);
        request.setMsgId(msgId);
        request.setTodoStatus(todoStatus);
        RequestHelper.sendWithErrorDialog(activity, request, new LightAppInfoResponse(),
                new UrlCallback(activity, appId, title, message, group, requestCode));
    }

    /**
     * Opens url with title; backName labels the way back.
     */
    public static void openLightApp(Context context, String url, String backName, String title) {
        if (StringUtil.isNullOrBlank(url)) {
            return;
        }
        Intent intent = createIntent(context, url, title, null, null, null);
        intent.putExtra("backName", backName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebApp(Activity activity, String url, String backName, String title) {
        openLightApp(activity, url, backName, title);
    }

    /**
     * Opens url; sourceTag names where the user came from and labels the way back.
     */
    public static void openUrl(Activity activity, String url, String title, String sourceTag) {
        openLightApp(activity, url, sourceTag, title);
    }

    /**
     * target is a web address, opened as it is, or an app id.
     */
    public static void launch(Activity activity, String target, String title) {
        launch(activity, target, title, null);
    }

    /**
     * target is a web address, opened as it is with urlParam appended, or an app id whose address
     * the server gives for urlParam.
     */
    public static void launch(Activity activity, String target, String title, String urlParam) {
        if (isWebUrl(target)) {
            String url = target;
            if (!StringUtil.isNullOrBlank(urlParam)) {
                url = url + (url.contains("?") ? "&" : "?") + urlParam;
            }
            openLightApp(activity, url, null, title);
        } else {
            requestApp(activity, target, title, urlParam, null, null, null, null, null, 0);
        }
    }

    /**
     * Opens the app a scanned code named; the code's text goes to the server with the request.
     */
    public static void startLightApp(Activity activity, String appId, String scanResult) {
        requestApp(activity, appId, null, scanResult, null, null, null, null, null, 0);
    }

    public static void openApp(Activity activity, String appId) {
        requestApp(activity, appId, null, null, null, null, null, null, null, 0);
    }

    public static void openApp(Activity activity, String appId, String title, String urlParam) {
        requestApp(activity, appId, title, urlParam, null, null, null, null, null, 0);
    }

    /**
     * Opens the app of a to-do message; the server gets the message and its status.
     */
    public static void openTodoApp(Activity activity, String groupId, String msgId, String todoStatus,
                                   String appId, String title, String url) {
        requestApp(activity, appId, title, url, groupId, msgId, todoStatus, null, null, 0);
    }

    /**
     * A node with an app id is asked from the server, any other opens its URL.
     */
    public static void openAppMenuNode(Activity activity, AppMenuNode node, String backName) {
        if (!StringUtil.isNullOrBlank(node.getAppid())) {
            requestApp(activity, node.getAppid(), node.getName(), null, null, null, null, null, null, 0);
        } else {
            openWebApp(activity, node.getUrl(), backName, node.getName());
        }
    }

    /**
     * Opens a menu node's app for a chat message; requestCode above 0 waits for a result.
     */
    public static void launch(Activity activity, AppMenuNode node, String msgId, ChatMessage2 message,
                              int requestCode, GroupInfo group, String urlParam) {
        requestApp(activity, node.getAppid(), node.getName(), urlParam, group == null ? null : group.groupId,
                msgId, null, message, group, requestCode);
    }

    /**
     * Opens a public account menu's app for a message; the account token is not needed for it.
     */
    public static void launch(Activity activity, AppMenuNode node, String token, ChatMessage2 message, GroupInfo group) {
        launch(activity, node, message == null ? null : message.msgId, message, 0, group, null);
    }

    /**
     * Opens url with title for a message of group.
     */
    public static void launch(Activity activity, String url, String appId, String title, ChatMessage2 message, GroupInfo group) {
        if (StringUtil.isNullOrBlank(url)) {
            return;
        }
        activity.startActivity(createIntent(activity, url, title, appId, message, group));
    }

    public static void openAdminApp(Activity activity) {
        openApp(activity, ADMIN_APP_ID);
    }

    public static void startManageSetting(Activity activity) {
        openApp(activity, ADMIN_APP_ID);
    }

    public static void openCheckInRecords(Activity activity, String urlParam) {
        requestApp(activity, MobileCheckInActivity.RECORD_APP_ID, null, urlParam, null, null, null, null, null, 0);
    }
}
