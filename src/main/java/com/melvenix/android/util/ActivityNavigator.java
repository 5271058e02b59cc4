/*
 * Static helpers that launch the app's screens, forward and share chat content, and start
 * background syncs. Most methods fill an Intent or Bundle with string-keyed extras and start an
 * activity. The forwarding helpers send content to ForwardingSelectActivity under keys such as
 * "ShareMsg", "ShareMsgS" and "ShareMergeMsgs", and handleShareIntent later reads those keys back
 * and passes them to forwardMessages. Longer work goes to AsyncExecutor tasks or network
 * callbacks, and the three postAndParse methods run a blocking JSON POST that carries the shared
 * openToken header. Sync checks compare timestamps as strings, and the logout path clears session
 * state before it opens the login screen.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.util.Md5;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.push.PushUtils;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.ui.activity.DownloadAttachmentActivity;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.activity.PlayVideoActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.activity.TimelineMoreAttachmentsActivity;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.MessageFragment;
import com.melvenix.android.ui.fragment.SessionFragmentActivity;
import com.melvenix.android.ui.fragment.SettingFragment;
import com.melvenix.android.ui.fragment.TimeLineBodyFragmentActivity;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.ui.model.ExtPersonRequest;
import com.melvenix.android.ui.model.ExtPersonResponse;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.PersonInfoUpdater;
import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.DocUrlParams;
import com.dornemex.eas.eclite.message.openaccess.GetPersonListResponse;
import com.dornemex.eas.eclite.message.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.message.openaccess.PersonsByIdsRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.SignedRequest;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatMsgTodoActivity;
import com.dornemex.eas.eclite.ui.DialogShareChoiceActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.PublicInfoActivity;
import com.dornemex.eas.eclite.ui.login.XTLoginActivity;
import com.dornemex.eas.eclite.ui.portal.AppDetailActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.api.AdminStateResponse;
import com.dornemex.emp.api.AdminValueRequest;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.FeatureFlags;

public class ActivityNavigator
{
    // ========================================================================
    // Small navigation helpers
    // ========================================================================
    public static void openCreateGroupContacts(Activity activity)
    {
        // The "grouplist" extra with the value "create" is also set by openContactSelectForCall,
        // shareFile and the forwarding helpers, so the picker screens see the same marker from
        // every entry point.
        Intent intent = new Intent();
        intent.setClass(activity, PersonContactsSelectActivity.class);
        intent.putExtra("grouplist", "create");
        activity.startActivity(intent);
    }

    public static int getStatusBarHeight(Activity activity)
    {
        // Reads the platform dimen "status_bar_height" through getDimenResourceSize, so the result
        // is 0 when that resource does not exist.
        return getDimenResourceSize(activity.getResources(), "status_bar_height");
    }

    public static int getTitleBarHeight(Activity activity)
    {
        // Subtracts the status bar height from the top offset of the window's content view. For
        // example, a content top of 210 px and a status bar of 75 px gives 135 px. getTop is only
        // meaningful once the window has been laid out.
        return (activity.getWindow().findViewById(android.R.id.content).getTop() - getStatusBarHeight(activity));
    }

    public static boolean isGifUri(Context context, String uriString)
    {
        if (uriString == null)
        {
            return false;
        }
        else if (uriString.startsWith("content://"))
        {
            // A content URI is resolved through the content resolver, and the "_data" column of
            // the first row is read as a file path. Only that path's extension is checked,
            // ignoring case.
            Uri uri = Uri.parse(uriString);
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try
            {
                int count = cursor.getCount();
                if (count > 0)
                {
                    cursor.moveToFirst();
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    if (filePath.toLowerCase().endsWith(".gif"))
                    {
                        return true;
                    }
                }
            }
            finally
            {
                // The cursor is closed in finally, so it is released even when the method returns
                // true from inside the try.
                cursor.close();
            }
        }
        else if (uriString.startsWith("file://"))
        {
            String filePath = uriString;
            if (filePath.toLowerCase().endsWith(".gif"))
            {
                return true;
            }
        }
        return false;
    }

    public static void refreshEnterpriseInfo(Context context, String organizationId)
    {
        // An empty organization id schedules nothing.
        if (!StringUtils3.isEmpty(organizationId))
        {
            // UnreadSyncTask runs off the calling thread with the organization id as its input, so
            // this method returns at once.
            AsyncExecutor.executeAsync(organizationId, new UnreadSyncTask(context));
        }
    }

    public static boolean needsMessageUpdate(Context context, String serverTimestamp)
    {
        boolean needsUpdate = false;
        // Timestamps are compared as strings with compareTo. This only orders them correctly when
        // both have the same width and format: "1002" is newer than "0999", but "999" sorts above
        // "1000" because '9' > '1'.
        String localTimestamp = Cache.getLastUpdatePersonInfoTime();
        if (StringUtils3.isEmpty(localTimestamp)) // No local timestamp yet.
        {
            // With no local timestamp cached, the update always runs, and its boolean result
            // becomes the return value.
            needsUpdate = PersonInfoUpdater.update();
        }
        else
        // Update only if the local time is out dated.
        {
            // With a local timestamp, the update runs only when the server timestamp is strictly
            // greater. Equal values leave needsUpdate false.
            if (serverTimestamp.compareTo(localTimestamp) > 0)
            {
                needsUpdate = PersonInfoUpdater.update();
            }
        }
        return needsUpdate;
    }

    public static void loadRemoteInfo(Context context, String organizationId)
    {
        if (!StringUtils3.isEmpty(organizationId))
        {
            // Unlike refreshEnterpriseInfo, the task here is given no context. Only the
            // organization id is passed as input.
            AsyncExecutor.executeAsync(organizationId, new UpdateSyncTask());
        }
    }

    public static boolean openLink(Context context, String link)
    {
        // The result is true when an activity was started or the permission toast was shown. Any
        // exception, such as no activity handling the URI, is swallowed and the method returns
        // false.
        boolean result = false;
        try
        {
            if (link != null)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // Links that contain the status scheme are refused for accounts whose partner type
                // is 1. The method still returns true, so callers treat the link as handled and do
                // not try another route.
                if (link.contains("cloudhub://status"))
                {
                    if (ShellPreferences2.getInstance().getPartnerType() == 1)
                    {//合作伙伴登录无权限
                        ToastUtil.showLongToast(context, context.getString(R.string.no_permission));
                        result = true;
                    }
                    else
                    {
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                        result = true;
                    }
                }
                else
                {
                    // Every other non-null link is opened as an ACTION_VIEW intent in the default
                    // category.
                    intent.setData(Uri.parse(link));
                    context.startActivity(intent);
                    result = true;
                }
            }
        }
        catch (Exception e)
        {

        }
        return result;
    }

    public static void openPersonalSettings(Context context, String fromMessage)
    {
        // The settings screen is started before the analytics event is logged, and fromMessage is
        // used only as the event label.
        startActivitySimple(context, SettingFragment.class);
        AnalyticsHelper.logEventWithLabel(context, "settings_personal_open", fromMessage);
    }

    public static List<MessageItem> sortMessagesByTime(List<MessageItem> messageItems)
    {
        // Sorts the given list in place with SendTimeComparator and returns that same list. A null
        // or empty input returns null rather than an empty list, so callers must handle null.
        List<MessageItem> items = messageItems;
        if (messageItems != null && messageItems.size() > 0)
        {
            SendTimeComparator comparator = new SendTimeComparator();
            Collections.sort(messageItems, comparator);
        }
        else
        {
            items = null;
        }
        return items;
    }

    public static void checkOrganizationUpdate(Context context, String receivedUpdateTime)
    {
        // The stored unread-update time is the baseline. A null received time always triggers the
        // reset, and otherwise only a string-greater time does.
        String localUpdateTime = ShellPreferences2.getInstance().getMsgUnreadLastUpdateTime();
        if ((receivedUpdateTime == null) || (receivedUpdateTime.compareTo(localUpdateTime) > 0))
        {
            // ServiceResetTask runs through the default executor with a null input, so nothing
            // from this call reaches it.
            AsyncExecutor.executeDefault(null, new ServiceResetTask());
        }
    }

    public static void refreshSessionData(Context context, String sessionId)
    {
        AsyncExecutor.executeDefault(null, new TodoDeleteTask(sessionId));
    }

    public static void returnToHomeAfterLogout(Context context, String message)
    {
        SessionUtils.clearLoginData();
        AppSettings.setLogin(false);
        PushUtils.onUserLogout();
        // Order matters here. Login data and push state are cleared first. Home is then brought to
        // the top with CLEAR_TOP so activities above it are closed. The login screen is opened
        // next, and only then is the main activity finished. A home already destroyed is skipped.
        Activity home = HomeMainFragmentActivity.getCurrentActivity();
        if (home != null) {
            Intent intent = new Intent(home, HomeMainFragmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.startActivity(intent);
        }
        // The application context is passed so that startActivityWithExtras takes its non-Activity
        // branch: it adds FLAG_ACTIVITY_NEW_TASK and does not try to finish an activity.
        redirectToLogin(context.getApplicationContext(), message);
        HomeMainFragmentActivity.finishMainActivity();
    }

    public static void redirectToLogin(Context context, String message)
    {
        // The message reaches the login screen through the "ErrorMsg_Xt" extra.
        Bundle loginData = new Bundle();
        loginData.putString("ErrorMsg_Xt", message);
        // Logout sync and session clearing finish before the login screen is launched. If the
        // context is an Activity, startActivityWithExtras also finishes it.
        SessionUtils.logoutAndSync(context);
        SessionCleaner.clearSession(context);
        startActivityWithExtras(context, XTLoginActivity.class, loginData);
    }

    public static void broadcastLogout(Context context, String message)
    {
        Intent logoutIntent = new Intent();
        // The logout action is broadcast on the application context, whatever context was passed
        // in. sendBroadcast returns without waiting for receivers, so clearAppData runs before
        // they necessarily handle it.
        logoutIntent.setAction("com.melvenix.logout.brad");
        EContactApplication.getContext().sendBroadcast(logoutIntent);
        EContactApplication.getInstance().clearAppData();
    }

    public static boolean isAdminMode()
    {
        String accountName = ShellSession.getInstance().getContactName();
        // True only when the session's contact name is exactly "1". Writing "1".equals(...) makes
        // a null name give false.
        return "1".equals(accountName);
    }

    // ========================================================================
    // Layout and text helpers
    // ========================================================================
    public static int getDimenResourceSize(Resources resources, String dimensionName)
    {
        // Looking the name up in the "android" package finds a framework dimension, not an app
        // one. getIdentifier returns 0 when the name is unknown, and the method then returns 0.
        int resourceId = resources.getIdentifier(dimensionName, "dimen", "android");
        int dimension = 0;
        if (resourceId > 0)
        {
            dimension = resources.getDimensionPixelSize(resourceId);
        }
        return dimension;
    }

    static MessageItem buildMergedChatMessage(GroupInfo groupInfo, String groupName, String mergeId,
            List<MessageItem> items, int chatType, boolean isGroupChat)
    {
        // Builds one message of type 16 whose param JSON summarizes several messages.
        // sendMergedMessages' callback is given the sorted messages that this summary can be built
        // from.
        MessageItem messageItem = new MessageItem();
        if (groupInfo != null)
        {
            // groupId is set only when a group is supplied. toUserId is always the current user.
            messageItem.groupId = groupInfo.groupId;
        }
        messageItem.toUserId = CurrentUser.get().userId;
        messageItem.msgType = 16;
        messageItem.content = "[聊天记录]";
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mergeId", mergeId);
            // For chatType 1 the title joins groupName and the current user's name with fixed
            // text. Every other type uses groupName alone with a fixed suffix.
            if (chatType == 1)
            {
                jsonObject.put("title", groupName + "和" + CurrentUser.get().name + "的聊天记录");
            }
            else
            {
                jsonObject.put("title", groupName + "的聊天记录");
            }
            String cotent = "";
            // Each input item is changed in place: a missing name is filled with the current
            // user's name, and newlines are removed from the content so each message takes one
            // summary line. For example, items A:"hi\nthere" and B:"ok" give "A: hithere\nB:
            // ok\n". isGroupChat selects mergeName instead of name as the line prefix.
            for (int i = 0; i < items.size(); i++)
            {
                if (TextUtils.isEmpty(items.get(i).name))
                {
                    items.get(i).name = CurrentUser.get().name;
                }
                items.get(i).content = items.get(i).content.replace("\n", "");
                if (isGroupChat)
                    cotent += items.get(i).mergeName + ": " + items.get(i).content + "\n";
                else
                    cotent += items.get(i).name + ": " + items.get(i).content + "\n";
            }
            jsonObject.put("content", cotent);
            // The summary goes into param as a JSON string holding mergeId, title and content. If
            // a JSONException occurs, param stays unset, but the item is still returned.
            messageItem.param = jsonObject.toString();
        }
        catch (JSONException e)
        {

        }
        return messageItem;
    }

    public static DirectoryListResponse postAndParseMessage(Context context, DocQueryParams params)
    {

        // Performs a blocking HTTP POST, so it must run off the main thread. Every failure is
        // reported through markError on the returned response rather than by throwing.
        DirectoryListResponse resp = new DirectoryListResponse();
        byte[] msg = null;
        try
        {
            String url = params.getFullUrl();
            HttpPost httpPost = new HttpPost(url);
            // The body is sent as JSON, and the openToken header comes from HttpRemoter's static
            // token, so that token must already be set before the call.
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            StringEntity strEntity = new StringEntity(params.getParamsJson(), "UTF-8");
            httpPost.setEntity(strEntity);
            HttpResponse response = HttpRemoter.getOpenRemoter().getHttpClient().execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();

            // Only status 200 is read. Any other status aborts the request, marks a server error,
            // records the status code and returns straight away.
            if (statusCode == 200)
            {
                msg = EntityUtils.toByteArray(response.getEntity());
            }
            else
            {
                // 取消本次请求
                httpPost.abort();
                resp.markError(DeviceInfo.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + statusCode);
                resp.setStatusCode(statusCode);
                return resp;
            }
        }
        catch (Exception e)
        {
            // Network or setup exceptions are reported with the localized network-failure text
            // followed by the exception's message.
            resp.markError(context.getText(R.string.internet_faild).toString() + e.getMessage());
            return resp;
        }

        String claName = resp.getClass().getSimpleName();
        // If the 200 response had no entity, msg stays null. Parsing is then skipped and the
        // response is treated as a success with no data.
        if (msg != null)
        {
            try
            {
                // A parse failure replaces the result with a data-error message and returns early,
                // so the success log below is not written.
                resp.parseResponse(msg);
            }
            catch (Exception e)
            {
                resp.markError(context.getText(R.string.service_response_error_data).toString());
                DebugLog.info("HttpRemoter", claName + "消息解析异常：" + e);
                return resp;
            }
        }
        DebugLog.info("HttpRemoter", claName + "消息已解析成功！");
        return resp;

    }

    public static GetPersonListResponse postAndParseRequest(Context context, DocUrlParams params)
    {
        // Follows the same POST, status and parse flow as postAndParseMessage, but takes
        // DocUrlParams and fills a GetPersonListResponse.
        GetPersonListResponse resp = new GetPersonListResponse();
        byte[] msg = null;
        try
        {
            String url = params.getFullUrl();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            StringEntity strEntity = new StringEntity(params.getParamsJson(), "UTF-8");
            httpPost.setEntity(strEntity);
            HttpResponse response = HttpRemoter.getOpenRemoter().getHttpClient().execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200)
            {
                msg = EntityUtils.toByteArray(response.getEntity());
            }
            else
            {
                // 取消本次请求
                httpPost.abort();
                resp.markError(DeviceInfo.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + statusCode);
                resp.setStatusCode(statusCode);
                return resp;
            }
        }
        catch (Exception e)
        {
            resp.markError(context.getText(R.string.internet_faild).toString() + e.getMessage());
            return resp;
        }

        String claName = resp.getClass().getSimpleName();
        if (msg != null)
        {
            try
            {
                resp.parseResponse(msg);
            }
            catch (Exception e)
            {
                resp.markError(context.getText(R.string.service_response_error_data).toString());
                DebugLog.info("HttpRemoter", claName + "消息解析异常：" + e);
                return resp;
            }
        }
        DebugLog.info("HttpRemoter", claName + "消息已解析成功！");
        return resp;

    }

    public static BaseResponse2 postAndParseInto(Context context, DocQueryParams params, BaseResponse2 resp)
    {
        // The caller supplies the response object, which is filled in and returned as the same
        // instance. All messages come from DeviceInfo.getAppString, so the context argument is not
        // used here.
        byte[] msg = null;
        try
        {
            String url = params.getFullUrl();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            StringEntity strEntity = new StringEntity(params.getParamsJson(), "UTF-8");
            httpPost.setEntity(strEntity);
            HttpResponse response = HttpRemoter.getOpenRemoter().getHttpClient().execute(httpPost);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200)
            {
                msg = EntityUtils.toByteArray(response.getEntity());
            }
            else
            {
                // 取消本次请求
                httpPost.abort();
                resp.markError(DeviceInfo.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + statusCode);
                resp.setStatusCode(statusCode);
                return resp;
            }
        }
        catch (Exception e)
        {
            resp.markError(DeviceInfo.getAppString(R.string.internet_faild) + e.getMessage());
            return resp;
        }

        String claName = resp.getClass().getSimpleName();
        if (msg != null)
        {
            try
            {
                resp.parseResponse(msg);
            }
            catch (Exception e)
            {
                resp.markError(DeviceInfo.getAppString(R.string.service_response_error_data));
                DebugLog.info("HttpRemoter", claName + "消息解析异常：" + e);
                return resp;
            }
        }
        DebugLog.info("HttpRemoter", claName + "消息已解析成功！");
        return resp;

    }

    public static String getEncryptedFilePath(Context context, ChatMessage2 currentItem, File encryptedFile)
    {
        if (currentItem != null && encryptedFile != null)
        {
            // The target path is the message's large thumbnail path, keyed by msgId and
            // PhotoSize.LARGE_SIZE. copyFileSafely returns that path, or null if the copy fails.
            String localPath = MessageFileHelper.getThumbPath(currentItem.msgId,
                    PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y);
            return copyFileSafely(encryptedFile.getAbsolutePath(), localPath);
        }
        return null;
    }

    public static void handleShareIntent(Activity activity, Intent intent, GroupInfo currentGroup, boolean shareMergeMsgSendName)
    {
        // share message or forward
        ArrayList<MessageItem> shareMessageItem = (ArrayList<MessageItem>) intent
                .getSerializableExtra("ShareMsgS");
        List<MessageItem> shareMergeMsgDatas = (List<MessageItem>) intent
                .getSerializableExtra("ShareMergeMsgs");
        // A "ShareMsgS" list is preferred. When it is absent or empty, the single "ShareMsg" item
        // is wrapped in a new list, which stays empty if that extra is also missing.
        if (shareMessageItem == null || shareMessageItem.size() == 0)
        {
            shareMessageItem = new ArrayList<MessageItem>();
            MessageItem item = (MessageItem) intent
                    .getSerializableExtra("ShareMsg");
            if (item != null)
            {
                shareMessageItem.add(item);
            }
        }
        //merge msg view name
        String shareMergeMsgGroupName = intent.getStringExtra("ShareMergeMsgGroupName");
        //from  merge msg grouId
        String shareMergeMsgGroupId = intent.getStringExtra("shareMergeMsgGroupId");
        //from  merge msg grouTYPE
        int shareMergeMsgGroupType = intent.getIntExtra("shareMergeMsgGroupType", 1);

        // The group type defaults to 1 when the extra is missing. These keys match the ones
        // mergeForwardMessages writes, and forwardMessages decides between plain and merged
        // forwarding.
        forwardMessages(activity, shareMessageItem, currentGroup, shareMergeMsgDatas, shareMergeMsgGroupId,
                shareMergeMsgGroupName, shareMergeMsgGroupType, shareMergeMsgSendName);
    }

    // ========================================================================
    // Activity launch helpers
    // ========================================================================
    public static void openHomeWithUri(Activity activity, Uri uri)
    {
        if (uri != null)
        {
            // A deep-link URI is handed to the home screen as its intent data. Without a URI,
            // LoginFlowUtil chooses how the home screen opens.
            Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        else
        {
            LoginFlowUtil.getInstance().openHomeMain(activity);
        }

        // The caller is finished on both branches, so it leaves the back stack.
        activity.finish();
    }

    public static void openAttachment(Activity activity, FileAttachment attachment, String timeLineId, cn.norvavio.moffice.b.OfficeService officeService)
    {
        boolean on = false;
        // The local path is attachmentDir + fileId + the file name's extension from the last dot.
        // For example, fileId "f1" and name "report.final.pdf" give attachmentDir + "f1.pdf", and
        // a name with no dot adds no extension.
        StringBuffer sb = new StringBuffer(FileUtil.attachmentDir);
        sb.append(attachment.getFileId());

        if (attachment.getFileName().lastIndexOf('.') != -1) {
            sb.append(attachment.getFileName().substring(attachment.getFileName().lastIndexOf('.')));
        }

        File attachmentFile = new File(sb.toString());
        if (attachmentFile.exists()) {
            Intent intent = new Intent();

            // A name that contains ".mp4" anywhere plays only when attachmentDir holds fileId +
            // ".mp4". If that file is absent, nothing is started.
            if (attachment.getFileName().toLowerCase()
                    .lastIndexOf(".mp4") != -1) {
                if (attachment.getFileName().toLowerCase()
                        .lastIndexOf(".mp4") != -1
                        && FileUtil.isAttachmentExist(attachment.getFileId()
                                + ".mp4")) {
                    intent.putExtra("source",
                            FileUtil.attachmentDir + attachment.getFileId()
                                    + ".mp4");
                    intent.setClass(activity, PlayVideoActivity.class);
                    activity.startActivity(intent);
                }

            } else {
                ApkInstaller apkInstaller = new ApkInstaller();
                // Office-type files open through the office service when one is given. Without it,
                // the file's tail is checked before deciding how to open it.
                if(isOfficeDocument(attachmentFile)){
                    if (officeService != null) {
                        apkInstaller.openFile(attachment.getFileName(),attachmentFile,activity, officeService);
                    } else {
                        String localTail = "";
                        // A file ending with the package hash can only be opened through the office service
                        if (FileCrypto.readFileTail(attachmentFile.getAbsolutePath(), Md5.md5(activity.getPackageName()).length())!=null){
                            localTail = FileCrypto.readFileTail(attachmentFile.getAbsolutePath(), Md5.md5(activity.getPackageName()).length());
                            on = localTail.equals(Md5.md5(activity.getPackageName()));
                        }
                        if (on) {
                            // FeatureFlags decides between a plain download prompt and a direct
                            // download. If the configured download URL is blank, the user is told
                            // to contact the organizer.
                            if (FeatureFlags.shouldPromptWpsDownload()){
                                Toast.makeText(activity,R.string.please_download_wps,Toast.LENGTH_LONG).show();
                            } else {
                                if (StringUtil.isBlank(ShellPreferences2.getInstance().getWpsApkUrl())){
                                    ToastUtils.showToastRes(activity,R.string.contact_organizer);
                                } else {
                                    FeatureFlags.downloadWps(activity);
                                }
                            }

                        } else {
                            // An office file without the package-hash tail opens through
                            // ApkInstaller without a service, the same way as non-office files.
                            apkInstaller.openFile(attachment.getFileName(), attachmentFile, activity, null);
                        }
                    }
                }else{
                    apkInstaller.openFile(attachment.getFileName(), attachmentFile, activity, null);
                }
            }
        } else {


            // The file is not stored locally. When an image URL is configured and the file type
            // cannot be previewed, the user sees a toast and nothing opens.
            if (!StringUtil.isBlank(ShellSession.getInstance().getImageUrl()) && !FeatureFlags.isPreviewSupported(attachment.getFileName().toLowerCase()))
            {
                Toast.makeText(activity, R.string.cannot_view, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent();
            if (attachment.getFileName().toLowerCase()
                    .lastIndexOf(".mp4") != -1) {
                // An mp4 that already exists under fileId + ".mp4" starts nothing here. Any other
                // mp4 goes to the download screen with the attachment and timeline id.
                if (attachment.getFileName().toLowerCase()
                        .lastIndexOf(".mp4") != -1
                        && FileUtil.isAttachmentExist(attachment.getFileId()
                                + ".mp4")) {

                } else {
                    intent.putExtra("attachment", (Serializable) attachment);
                    intent.putExtra("timeline_id", timeLineId);
                    intent.setClass(activity,
                            DownloadAttachmentActivity.class);
                    activity.startActivity(intent);
                }

            } else {
                // Files that are not mp4 also go to the download screen, which additionally gets
                // an empty "comefrom" extra.
                intent.putExtra("comefrom", "");
                intent.putExtra("attachment", (Serializable) attachment);
                intent.putExtra("timeline_id", timeLineId);
                intent.setClass(activity,
                        DownloadAttachmentActivity.class);
                activity.startActivity(intent);
            }

        }
    }

    public static void markMessagesRead(Activity activity, GroupDao groupDao, String sessionId)
    {
        // A null session id or DAO makes the call do nothing. Otherwise ErrorNotifyTask runs for
        // the session with the given DAO.
        if (sessionId == null || groupDao == null)
        {
            return;
        }
        else
        {
            AsyncExecutor.executeDefault(sessionId, new ErrorNotifyTask(groupDao));
        }
    }

    public static void openShareChoice(Activity activity, GroupInfo chatGroup)
    {
        if (activity != null)
        {
            // Reuses the activity's own intent, so every extra it already holds is forwarded too,
            // and that intent is changed in place.
            Intent intent = activity.getIntent();
            intent.putExtra("groupId", chatGroup.groupId);
            // userId is added only for a one-participant group. The result comes back under
            // request code 1 with a fade transition.
            if (chatGroup.paticipant.size() == 1)
            {
                intent.putExtra("userId", chatGroup.paticipant.get(0).id);
            }
            intent.setClass(activity, DialogShareChoiceActivity.class);
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static void openGroupDetail(Activity activity, GroupInfo groupInfo, GroupDao groupDao,
            String draft)
    {
        if (groupInfo != null)
        {
            // Runs GroupOpenTask with the group as its input. Nothing happens when the group is
            // null.
            AsyncExecutor.executeDefault(groupInfo, new GroupOpenTask(groupInfo, activity, groupDao, draft));
        }
    }

    public static void openGroupDetailWithTarget(Activity activity, GroupInfo groupInfo,
            GroupDao groupDao, String draft, GroupInfo targetGroupInfo)
    {

        if (groupInfo != null)
        {
            // The loading task receives the target group and the draft, and is keyed by groupInfo.
            AsyncExecutor.executeDefault(groupInfo, new GroupLoadTask(activity, groupDao, draft,
                    targetGroupInfo));
        }
    }

    public static void openChatWithPerson(Activity activity, PersonDetail person)
    {
        Intent intent = new Intent();
        intent.putExtra("userId", person.id);
        // The group id comes from a cached group looked up by the person's id. Without one,
        // ChatActivity gets only the userId.
        GroupInfo cachGroup = Cache.loadGroupById(person.id);

        if (cachGroup != null)
        {
            intent.putExtra("groupId", cachGroup.groupId);
        }
        intent.putExtra("personDetail", person);
        intent.putExtra("title", person.name);
        intent.putExtra("hasOpened", person.hasOpened());
        intent.putExtra("defaultPhone", person.defaultPhone);
        intent.putExtra("menu", (Serializable) person.menu);
        intent.setClass(activity, ChatActivity.class);
        activity.startActivity(intent);
    }

    public static void openPersonInfoForResult(Activity activity, PersonDetail person,int requestCode)
    {
        // Blank ids, ids that start with "XT-" or "EXT_", and a negative hasOpened all return
        // without starting anything or logging analytics.
        if (person == null || StringUtil.isBlank(person.id))
        {
            return;
        }
        if (person.id.startsWith("XT-") || person.id.startsWith("EXT_"))
        {
            return;
        }
        if (person.hasOpened < 0)
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, XTUserInfoFragmentActivity.class);
        intent.putExtra("userId", person.id);
        intent.putExtra("header", person);
        // Unlike openUserInfo, this also passes partnerType and delivers a result under the
        // caller's request code.
        intent.putExtra("partnerType", person.partnerType);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "contact_personinfo");
        AnalyticsHelper.logEvent(activity, "contact_total");
    }

    public static void openAppDetail(Activity activity, AppInfo app)
    {
        Intent appIntent = new Intent();
        appIntent.putExtra("portal", app);
        appIntent.setClass(activity, AppDetailActivity.class);
        // App detail results come back under request code 1.
        activity.startActivityForResult(appIntent, 1);
    }

    public static void forwardMessage(Activity activity, MessageItem msgItem,
            GroupInfo group)
    {
        // Sharing runs in ShareMessageToGroupTask, so this returns before the message is sent.
        AsyncExecutor.executeDefault(null, new ShareMessageToGroupTask(activity, msgItem, group));
    }

    public static void forwardMessageToUser(Activity activity, MessageItem msgItem,
            String userId)
    {
        // A null message or user id is ignored.
        if (msgItem == null || userId == null)
        {
            return;
        }
        AsyncExecutor.executeDefault(null, new ShareMessageToUserTask(activity, msgItem, userId));
    }

    public static void startActivityForResultSimple(Activity activity, Class targetClass, int requestCode)
    {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityWithBundleForResult(Activity activity, Class targetClass, Bundle bundle, int requestCode)
    {
        // Extras are copied from the bundle into the new intent before the activity is started for
        // a result.
        Intent intent = new Intent(activity, targetClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCreateChat(Activity activity, String shareText, GroupInfo groupInfo)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("isCreate", true);
        // The shared text goes under the "sharText" key as spelled. userId is added only when the
        // group has exactly one participant.
        intent.putExtra("groupId", groupInfo.groupId);
        intent.putExtra("header", groupInfo);

        intent.putExtra("title", groupInfo.groupName);
        intent.putExtra("sharText", shareText);
        if (groupInfo.paticipant.size() == 1)
        {
            intent.putExtra("userId", groupInfo.paticipant.get(0).id);
        }
        activity.startActivity(intent);
    }

    public static void openPublicInfo(Activity activity, String organizationId, PersonDetail header)
    {
        // A null or blank organization id opens nothing. The header extra is optional.
        if (StringUtil.isNullOrBlank(organizationId))
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, PublicInfoActivity.class);
        intent.putExtra("userId", organizationId);
        if (header != null)
        {
            intent.putExtra("header", header);
        }
        activity.startActivity(intent);
    }

    public static void openUrl(Activity activity, String url, boolean external)
    {
    }

    public static void openContactSelectForCall(Activity activity, boolean showExternalContacts, boolean isFromLightApp)
    {
        Intent intent = new Intent();
        intent.setClass(activity, PersonContactsSelectActivity.class);
        // The flags tell the contact picker to offer external contacts as requested and to start a
        // voice chat from the selection.
        intent.putExtra("intent_extra_extfriend", showExternalContacts);
        intent.putExtra("intent_extra_from_chatting", true);
        intent.putExtra("intent_isfrom_light_app_selectPerson", isFromLightApp);
        intent.putExtra("grouplist", "create");
        intent.putExtra("createVoice", true);
        activity.startActivity(intent);
    }

    public static void openChatWithPictures(Activity activity, ArrayList<String> imagePaths,
            GroupInfo groupInfo)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("isCreate", true);
        intent.putExtra("groupId", groupInfo.groupId);
        intent.putExtra("header", groupInfo);
        intent.putExtra("title", groupInfo.groupName);
        // Gallery image paths go under "selectFromGalleryPicDirArr". As in openCreateChat, userId
        // is added only for one-participant groups.
        intent.putStringArrayListExtra("selectFromGalleryPicDirArr", imagePaths);
        if (groupInfo.paticipant.size() == 1)
        {
            intent.putExtra("userId", groupInfo.paticipant.get(0).id);
        }
        activity.startActivity(intent);
    }

    public static void forwardMessages(Activity activity, ArrayList<MessageItem> msgS, GroupInfo group, List<MessageItem> mergeMsg, String mergeGroupId, String mergeGroupName, int chatType, boolean shareMergeMsgSendName)
    {
        // With nothing to send, the method returns. When plain messages exist they take priority
        // and mergeMsg is ignored: 2 plain and 5 merge messages forward only the 2.
        if ((msgS == null || msgS.size() <= 0) && (mergeMsg == null || mergeMsg.size() <= 0))
        {// nothing to send
            return;
        }
        else if (msgS != null && msgS.size() > 0)
        {
            forwardMessagesInGroup(activity, msgS, group);
        }
        else
        {
            // create merged message for the group

            if (mergeMsg.size() == 1)
            {
                // A single merge candidate is forwarded as an ordinary message, not wrapped in a
                // merged record.
                MessageItem messageItem = mergeMsg.get(0);
                forwardMessage(activity, messageItem, group);
            }
            else
            {
                // The mergeGroupId argument becomes the merge id, and the groupId argument is
                // passed as null.
                sendMergedMessages(activity, mergeMsg, group, mergeGroupId, null,
                        mergeGroupName, chatType, shareMergeMsgSendName);
            }
        }

    }

    public static void sendMessagesToUser(Activity activity, ArrayList<MessageItem> shareMessageItems, String userId)
    {
        // Nothing is sent when the list is null or empty, or the user id is null.
        if (shareMessageItems == null || userId == null || shareMessageItems.size() == 0)
        {
            return;
        }

        AsyncExecutor.executeDefault(null, new ShareMessagesToUserTask(activity, shareMessageItems, userId));
    }

    public static void sendMessagesToTargets(Activity activity, ArrayList<MessageItem> msgs, List<PersonDetail> personDetails, List<GroupInfo> groupInfos)
    {
        // One task forwards all messages to every given person and group.
        AsyncExecutor.executeDefault(null, new ForwardMessagesToGroupsTask(activity, personDetails, groupInfos,
                msgs));
    }

    public static void sendMergedMessages(Activity activity, List<MessageItem> shareMergeMsg, GroupInfo group, String mergeId, final String groupId, final String groupName, final int chatType, final boolean shareMergeMsgSendName)
    {

        List<String> msgIds = new ArrayList<String>();
        // The sort happens in place, so the ids collected below follow send-time order. For
        // example, messages sent at 3, 1, 2 produce ids in the order 1, 2, 3.
        List<MessageItem> sortedMsgs = ActivityNavigator.sortMessagesByTime(shareMergeMsg);
        for (int i = 0; i < shareMergeMsg.size(); i++)
        {
            msgIds.add(shareMergeMsg.get(i).msgId);
        }
        FormPostRequest request = ApiRequests.createMergeMessages(mergeId, msgIds);
        // The merge request goes through the limited engine. GroupSaveCallback receives the sorted
        // messages and the naming options needed to build the merged message.
        NetworkManager
                .getInstance()
                .getLimitedEngine()
                .sendRequest(
                        request,
                        activity,
                        new GroupSaveCallback(groupId, activity, group, groupName, sortedMsgs, chatType, shareMergeMsgSendName));

    }

    public static void openSessionWithUser(ProgressDialog dialog, Context context, UserInfo user)
    {
        // An existing direct-message thread with the user is looked for first.
        DirectMessageThread session = new DirectMessageLionDao(context).findByMember(user.id);
        if (session != null)
        {
            // With an existing thread, the progress dialog is dismissed here.
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an Activity.
            dialog.dismiss();
            Intent intent = new Intent(context, SessionFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("tid", session.id);
            bundle.putString("tne", session.getShowTitle());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else
        {
            // Otherwise the members are the user and the current session user, ordered by
            // UserComparator. SessionCreateCallback receives the dialog, so dismissing it is left
            // to that callback.
            ArrayList users = new ArrayList(2);
            users.add(user);
            users.add(AppSession.getUser());
            Collections.sort(users, new UserComparator());
            MessageFragment.GroupCreateRequest params = new MessageFragment.GroupCreateRequest();
            params.members = users;
            AsyncExecutor.executeDefault(params, new SessionCreateCallback(dialog, context));
        }
    }

    public static void shareFile(Context context, DocInfo file)
    {
        if (file != null)
        {
            // The file becomes a share item, and ActionType 1 is passed to the forwarding picker.
            Intent intent = new Intent(context, ForwardingSelectActivity.class);
            intent.putExtra("grouplist", "create");
            intent.putExtra("ShareMsg", MessageItem.fromFileForShare(file));
            intent.putExtra("ActionType", 1);
            context.startActivity(intent);
        }
    }

    public static void openStatusAttachment(Context context, Status status, int index, cn.norvavio.moffice.b.OfficeService officeService)
    {
        // Nothing opens without attachments or when isCanOperator is false.
        if (status != null && status.attachment != null && status.attachment.size() != 0 && status.isCanOperator())
        {
            // Index 3 opens the list of all attachments
            if (index == 3)
            {
                Intent intent = new Intent();
                if (status.attachment != null && status.attachment.size() > 0)
                {
                    intent.putExtra("timeline_id", status.id);
                    intent.putParcelableArrayListExtra("attachment", status.attachment);
                }
                intent.putExtra("comefrom", "");
                intent.setClass(context, TimelineMoreAttachmentsActivity.class);
                context.startActivity(intent);
            }
            else
            {
                // The context is cast to Activity, so this branch requires an Activity context.
                openAttachment((Activity) context, status.attachment.get(index), status.id, officeService);
            }
        }
    }

    public static void openStatusDetail(Context context, Status status, int fromType, CategoryDao<Status> categoryDao)
    {
        // The comment read flag is set before the detail screen opens.
        status.updateCommentIsRead(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TimelineStatus", status);
        bundle.putInt("TimelineFromType", fromType);
        if (categoryDao != null)
        {
            // The category key is added only when a DAO is supplied.
            bundle.putString("TimelineCategory", categoryDao.getCategory());
        }
        startActivityWithBundle(context, TimeLineBodyFragmentActivity.class, bundle);
        AnalyticsHelper.logEvent(context, "status_detail");
    }

    public static void openUserProfile(Context context, UserInfo user)
    {
        Bundle bundle = new Bundle();
        // The user id is stored under the UiLabels key, followed by the display name and avatar
        // URL.
        bundle.putSerializable(UiLabels.USER_ID_KEY, user.id);
        bundle.putSerializable("userName", user.getScreenName());
        bundle.putSerializable("profileImageURL", user.profileImageUrl);
        startActivityWithBundle(context, XTUserInfoFragmentActivity.class, bundle);
        AnalyticsHelper.logEvent(context, "contact_personinfo");
        AnalyticsHelper.logEvent(context, "contact_total");
    }

    public static void createTaskFromMessage(Context context, ChatMessage2 message)
    {
        if (message != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("forwardContent", message.content);
            // The task owner is the message nickname. Failing that, it is the cached person's name
            // for the sender, and with neither, no owner key is set.
            if (!StringUtil.isBlank(message.nickname))
            {
                bundle.putSerializable("task_owner", message.nickname);
            }
            else
            {
                PersonDetail personDetail = Cache.getPersonDetail(message.fromUserId);
                if (personDetail != null)
                {
                    bundle.putSerializable("task_owner", personDetail.name);
                }
            }
            startActivityWithBundle(context, CreateTaskFragment.class, bundle);
        }
    }

    public static void forwardChatMessage(Context context, ChatMessage2 message, GroupInfo group)
    {
        if (message != null)
        {
            Intent intent = new Intent(context, ForwardingSelectActivity.class);
            intent.putExtra("grouplist", "create");
            MessageItem item;
            // Types 5 and 6 are shared as news items. Everything else is shared as a received
            // message.
            if (message.msgType != 6 && message.msgType != 5)
            {
                item = MessageItem.fromRecMsgForShare(message);
                // Images (type 4) can be forwarded only when already in the image cache. They are
                // then handed to ForwardImageTask behind a loading dialog, and the method returns
                // without opening the picker.
                if (item.msgType == 4)
                {
                    String msgImageUrl = MessageItem.getMsgImageUrl(message);
                    if (!ImageLoaderUtils.isCachedImage(msgImageUrl))
                    {
                        ToastUtils.showToastRes(context, R.string.cannot_resend);
                        return;
                    }
                    item.oriPath = msgImageUrl;
                    LoadingDialog.getInstance().showByResId(context, R.string.please_wait);
                    AsyncExecutor.executeDefault(item, new ForwardImageTask(context, message));
                    return;
                }
            }
            else
            {
                // A null group gives an empty group name for the news item.
                item = MessageItem.fromNewsForShare(group != null ? group.groupName : "", message, group);
            }
            intent.putExtra("ShareMsg", item);
            intent.putExtra("ActionType", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the three-argument version, but the news index selects which news entry is shared,
     * and images go through ForwardImageTask.
     */
    public static void forwardChatMessage(Context context, ChatMessage2 message, GroupInfo group, int newsIndex)
    {
        if (message != null)
        {
            Intent intent = new Intent(context, ForwardingSelectActivity.class);
            intent.putExtra("grouplist", "create");
            MessageItem item;
            if (message.msgType != 6 && message.msgType != 5)
            {
                item = MessageItem.fromRecMsgForShare(message);
                if (item.msgType == 4)
                {
                    String msgImageUrl = MessageItem.getMsgImageUrl(message);
                    if (!ImageLoaderUtils.isCachedImage(msgImageUrl))
                    {
                        ToastUtils.showToastRes(context, R.string.cannot_resend);
                        return;
                    }
                    item.oriPath = msgImageUrl;
                    LoadingDialog.getInstance().showByResId(context, R.string.please_wait);
                    AsyncExecutor.executeDefault(item, new ForwardImageTask(context, message));
                    return;
                }
            }
            else
            {
                // Here newsIndex selects which news entry becomes the share item.
                item = MessageItem.fromNewsForShare(group != null ? group.groupName : "", message, group, newsIndex);
            }
            intent.putExtra("ShareMsg", item);
            intent.putExtra("ActionType", 1);
            context.startActivity(intent);
        }
    }

    public static void openChatWithPicturesForUser(Activity activity, ArrayList<String> imagePaths,
            String userId)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("isCreate", true);
        // Only the user id identifies the chat. No group id is passed.
        intent.putExtra("userId", userId);
        intent.putStringArrayListExtra("selectFromGalleryPicDirArr", imagePaths);
        activity.startActivity(intent);
    }

    public static void openGroupPublicChat(Activity activity, GroupInfo groupInfo, GroupDao groupDao, String personId)
    {
        // Without a person id, the first participant's id is used. An empty participant list is
        // first reloaded from GroupDao and stored back on groupInfo.
        if (StringUtils3.isEmpty(personId))
        {
            if (groupInfo.paticipant != null && groupInfo.paticipant.size() != 0)
            {
                personId = groupInfo.paticipant.get(0).id;
            }
            else
            {
                groupInfo.paticipant = GroupDao.loadPaticipant(groupInfo.groupId);
                if (groupInfo.paticipant != null && groupInfo.paticipant.size() > 0)
                {
                    personId = groupInfo.paticipant.get(0).id;
                }
            }
        }

        Bundle arguments = new Bundle();
        // ShowType 3 selects this public-chat view. The manager value and the whole group travel
        // with it.
        arguments.putInt("ShowType", 3);
        arguments.putString("PublicId", personId);
        arguments.putString("GroupName", groupInfo.groupName);
        arguments.putSerializable("CurrentGroup", groupInfo);
        arguments.putInt("manager", groupInfo.manager);
        startActivityWithBundle(activity, NewMsgActivity.class, arguments);

        // Unread clearing is queued only when a DAO is given and the group has unread messages.
        if (groupDao != null && groupInfo.unreadCount > 0)
        {
            AsyncExecutor.executeDefault(groupInfo.groupId, new ErrorNotifyTask(groupDao));
        }
    }

    public static void openUserInfo(Activity activity, PersonDetail person)
    {
        // Uses the same guards as openPersonInfoForResult, but starts without a result and omits
        // partnerType.
        if (person == null || StringUtil.isBlank(person.id))
        {
            return;
        }
        if (person.id.startsWith("XT-") || person.id.startsWith("EXT_"))
        {
            return;
        }
        if (person.hasOpened < 0)
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, XTUserInfoFragmentActivity.class);
        intent.putExtra("userId", person.id);
        intent.putExtra("header", person);
        activity.startActivity(intent);
        AnalyticsHelper.logEvent(activity, "contact_personinfo");
        AnalyticsHelper.logEvent(activity, "contact_total");
    }

    public static void openChatWithUser(Activity activity, String shareText, String userId)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("isCreate", true);
        intent.putExtra("userId", userId);
        // The shared text goes under the "sharText" key, and no group id is passed.
        intent.putExtra("sharText", shareText);
        activity.startActivity(intent);
    }

    public static void forwardMessagesInGroup(Activity activity, ArrayList<MessageItem> shareMessageItem, GroupInfo forwardGroup)
    {
        // All messages are forwarded by one ShareMessagesToGroupTask.
        AsyncExecutor.executeDefault(null, new ShareMessagesToGroupTask(activity, shareMessageItem, forwardGroup));
    }

    public static void shareStatus(Context context, Status status)
    {
        if (status != null)
        {
            Intent intent = new Intent(context, ForwardingSelectActivity.class);
            intent.putExtra("grouplist", "create");
            // The status is converted to a share item and sent to the forwarding picker.
            intent.putExtra("ShareMsg", MessageItem.fromStatusForShare(status));
            intent.putExtra("ActionType", 1);
            context.startActivity(intent);
        }
    }

    // ========================================================================
    // Intent helpers
    // ========================================================================
    public static void startActivityAndFinish(Context context, Class targetClass)
    {
        // The context must be an Activity, because it is cast in order to finish it after the
        // start.
        context.startActivity(new Intent(context, targetClass));
        ((Activity) context).finish();
    }

    public static void startActivityWithExtras(Context context, Class targetClass, Bundle bundle)
    {
        Intent intent = new Intent(context, targetClass);
        intent.putExtras(bundle);
        // Activity contexts start the screen and are then finished. Other contexts need
        // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
        if (context instanceof Activity)
        {
            context.startActivity(intent);
            ((Activity) context).finish();
        }
        else
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void mergeForwardMessages(Context context, List<ChatMessage2> messages, int position, GroupInfo group)
    {
        if (messages != null && messages.size() > 0)
        {
            // A single message of any type other than 3 produces a toast. A single type-3 message
            // does nothing.
            if (messages.size() == 1)
            {
                if (messages.get(0).msgType != 3)
                {
                    Toast toast = Toast.makeText(context, context.getString(R.string.single_msg_no_merge), Toast.LENGTH_LONG);
                    toast.setGravity(17, 50, 100);
                    toast.show();
                }
            }
            else
            {
                Intent intent = new Intent(context, ForwardingSelectActivity.class);
                intent.putExtra("grouplist", "create");
                List mergeItems = new ArrayList();
                List<PersonDetail> paticipant = group.paticipant;
                // Every chat message is copied into a plain MessageItem carrying content, type,
                // id, sender name and send time.
                for (int i = 0; i < messages.size(); i++)
                {
                    MessageItem item = new MessageItem();
                    ChatMessage2 message = messages.get(i);
                    item.content = message.content;
                    item.msgType = message.msgType;
                    item.msgId = message.msgId;
                    item.name = message.nickname;
                    item.sendTime = message.sendTime;
                    // For public accounts, mergeName is publicAccName for the user's own messages
                    // and groupName for other messages. Without publicAccName, own messages use
                    // the current user's name. Other groups leave mergeName unset.
                    if (group.isPublicAccount())
                    {
                        item.isFromPublic = true;
                        if (!StringUtil.isBlank(group.publicAccName))
                        {
                            if (message.isSelf())
                            {
                                item.mergeName = group.publicAccName;
                            }
                            else
                            {
                                item.mergeName = group.groupName;
                            }
                        }
                        else if (message.isSelf())
                        {
                            item.mergeName = CurrentUser.get().name;
                        }
                        else
                        {
                            item.mergeName = group.groupName;
                        }
                    }
                    mergeItems.add(item);
                }
                if (group != null && group.isExtGroup())
                {
                    intent.putExtra("intent_extra_extfriend", group.isExtGroup());
                }
                // These extras are the keys that handleShareIntent reads back to rebuild the
                // merged forward.
                intent.putExtra("ShareMergeMsgs", (Serializable) mergeItems);
                if (group.isPublicAccount())
                {
                    if (!StringUtil.isBlank(group.publicAccName))
                    {
                        // The merge group name is publicAccName when present and groupName
                        // otherwise. Only public accounts get "isPublicAcc".
                        intent.putExtra("ShareMergeMsgGroupName", group.publicAccName);
                        intent.putExtra("shareMergeMsgGroupId", group.groupId);
                        intent.putExtra("shareMergeMsgGroupType", group.groupType);
                        intent.putExtra("isPublicAcc", true);
                        intent.putExtra("ActionType", 1);
                        intent.putExtra("share_merge", true);
                        context.startActivity(intent);
                    }
                    else
                    {
                        intent.putExtra("ShareMergeMsgGroupName", group.groupName);
                        intent.putExtra("shareMergeMsgGroupId", group.groupId);
                        intent.putExtra("shareMergeMsgGroupType", group.groupType);
                        intent.putExtra("isPublicAcc", true);
                        intent.putExtra("ActionType", 1);
                        intent.putExtra("share_merge", true);
                        context.startActivity(intent);
                    }
                }
                else
                {
                    intent.putExtra("ShareMergeMsgGroupName", group.groupName);
                    intent.putExtra("shareMergeMsgGroupId", group.groupId);
                    intent.putExtra("shareMergeMsgGroupType", group.groupType);
                    intent.putExtra("ActionType", 1);
                    intent.putExtra("share_merge", true);
                    context.startActivity(intent);
                }
            }
        }
    }

    public static void forwardChatMessages(Context context, List<ChatMessage2> messages, GroupInfo group)
    {
        if (messages != null && messages.size() != 0)
        {
            Intent intent = new Intent(context, ForwardingSelectActivity.class);
            intent.putExtra("grouplist", "create");
            ArrayList shareItems = new ArrayList();
            for (int i = 0; i < messages.size(); i++)
            {
                MessageItem item;
                // Types 5 and 6 become news items. Everything else becomes a received-message
                // share item.
                if (messages.get(i).msgType != 6 && messages.get(i).msgType != 5)
                {
                    item = MessageItem.fromRecMsgForShare(messages.get(i));
                }
                else
                {
                    item = MessageItem.fromNewsForShare(group != null ? group.groupName : "", messages.get(i), group);
                }
                if (item.msgType == 4)
                {
                    item.from_server = messages.get(i).from_server;
                    String msgImageUrl = MessageItem.getMsgImageUrl(messages.get(i));
                    if (ImageLoaderUtils.isCachedImage(msgImageUrl))
                    {
                        item.oriPath = msgImageUrl;
                        item.isGif = isGifUri(context, item.oriPath) ? 1 : 0;
                        item.oriPath = getEncryptedFilePath(context, messages.get(i), ImageLoaderUtils.getCachedImageFile(item.oriPath));
                    }
                }
                shareItems.add(item);
            }
            // The list is read back as "ShareMsgS" by handleShareIntent.
            intent.putExtra("ShareMsgS", shareItems);
            intent.putExtra("ActionType", 1);
            context.startActivity(intent);
        }
    }

    public static void openPersonInfoForResult(Fragment fragment, PersonDetail person, int requestCode)
    {
        // Same guards as the Activity overload, but the result goes to the fragment and its
        // activity is used for the intent and analytics.
        if (person == null || StringUtil.isBlank(person.id))
        {
            return;
        }
        if (person.id.startsWith("XT-") || person.id.startsWith("EXT_"))
        {
            return;
        }
        if (person.hasOpened < 0)
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), XTUserInfoFragmentActivity.class);
        intent.putExtra("userId", person.id);
        intent.putExtra("header", person);
        fragment.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(fragment.getActivity(), "contact_personinfo");
        AnalyticsHelper.logEvent(fragment.getActivity(), "contact_total");
    }

    /**
     * When the app has left the screen, the launcher icon badges are set to the unread count (the
     * base activities do the same when stopped).
     */
    public static void resetBadgeIfBackground(Activity activity)
    {
        if (!isClientTopActivity(activity))
        {
            // Both badge APIs get the value of getLastGroupMsgTime narrowed to int.
            int count = (int) AppSession.getLastGroupMsgTime();
            com.melvenix.android.ui.fragment.IconBadge.updateBadge(activity, StartActivity.class, count);
            com.melvenix.android.badge.ShortcutBadger.with(activity).count(count);
        }
    }

    public static void broadcastRecentContactsChanged(Context context)
    {
        // Registered receivers are notified that recent contacts changed.
        context.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
    }

    public static String copyFileSafely(String sourcePath, String targetPath)
    {
        // A null path on either side returns null.
        if (sourcePath == null || targetPath == null)
        {
            return null;
        }
        // An existing target is returned as is, without comparing its contents to the source.
        if (new File(targetPath).exists())
        {
            return targetPath;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try
        {
            input = new FileInputStream(sourcePath);
            output = new FileOutputStream(targetPath);
            MessageFileHelper.copyStream(input, output);
            return targetPath;
        }
        catch (Exception e)
        {
            // Any copy failure is logged and gives null. Both streams are closed quietly in
            // finally, even when opening one of them failed.
            DebugLog.error("getEncryptPath", e.getMessage(), e);
            return null;
        }
        finally
        {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
        }
    }

    public static void finishActivity(Context context)
    {
        // Null and non-Activity contexts are ignored.
        if (context != null && context instanceof Activity)
        {
            ((Activity) context).finish();
        }
    }

    public static void openNewStatusWithTitle(Context context)
    {
        Bundle bundle = new Bundle();
        // The "msg_title" flag is passed to the new-status screen.
        bundle.putBoolean("msg_title", true);
        startActivityWithBundle(context, StatusNewActivity.class, bundle);
    }

    public static boolean isClientTopActivity(Context context)
    {
        try
        {
            // Only the top task is requested, and its top activity's package is tested against a
            // fixed prefix. Since Android 5.0, getRunningTasks generally returns only the caller's
            // own tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            if (runningTasks != null
                    && runningTasks.get(0).topActivity.getPackageName().startsWith("com.xmqg.melvenix.client"))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and gives false.
            Log.e("EContactApplication", "isClientTopActivy");
        }
        return false;
    }

    public static String getTopActivityClassName(Context context)
    {
        String className;
        try
        {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            // Returns the top activity's class name, or an empty string when no task list is
            // available or the call throws.
            className = runningTasks != null ? runningTasks.get(0).topActivity.getClassName() : "";
        }
        catch (Exception e)
        {
            Log.e("EContactApplication", "isClientTopActivy");
            className = "";
        }
        return className;
    }

    public static void updateForegroundState(Context context)
    {
        // The foreground flag is cleared only when the app is not on top, is marked foreground,
        // and tracking is enabled.
        if (!isClientTopActivity(context) && AppSettings.isRunningInForeground() && AppSettings.isForegroundTracking())
        {
            AppSettings.setRunningInForeground(false);
        }
    }

    public static void startActivitySimple(Context context, Class targetClass)
    {
        Intent intent = new Intent(context, targetClass);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class targetClass, Bundle bundle)
    {
        Intent intent = new Intent(context, targetClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void loadAndOpenChat(Context context, String groupId, String uid, final String title)
    {
        if (title == null)
        {
            return;
        }
        // A null title does nothing. A blank title is passed as an empty string. Otherwise
        // compressSpaces is applied to the original, untrimmed title, not the trimmed one.
        String trimmedTitle = title.trim();
        if (!TextUtils.isEmpty(trimmedTitle))
        {
            trimmedTitle = StringUtil.compressSpaces(title);
        }
        // GroupNameSyncTask gets the cleaned title as its input, and the user and group ids
        // through its constructor.
        AsyncExecutor.executeDefault(trimmedTitle, new GroupNameSyncTask(uid, context, groupId));
    }

    public static void syncGroupMembers(GroupInfo group, List<String> personIds)
    {
        // With no ids, no request is made.
        if (personIds == null || personIds.isEmpty())
        {
            return;
        }
        JSONArray idArray = new JSONArray(personIds);

        if (idArray == null || idArray.length() <= 0)
        {
            return;
        }

        SignedRequest req = null;
        PersonDetailResponse response = null;

        // Whether the group is external, judged from its id, decides between ExtPersonRequest and
        // PersonsByIdsRequest. Both carry the ids as a JSON array string, for example ["a","b"].
        boolean isFromExt = GroupInfo.isExtGroupByGroupId(group.groupId);
        if (isFromExt)
        {
            req = new ExtPersonRequest();
            response = new ExtPersonResponse();
            ((ExtPersonRequest) req).extIds = idArray.toString();
        }
        else
        {
            req = new PersonsByIdsRequest();
            response = new PersonDetailResponse();
            ((PersonsByIdsRequest) req).ids = idArray.toString();
        }

        // HttpRemoter.send blocks, so this method must run off the main thread.
        HttpRemoter.send(req, response);
        if (response.isSuccessful() && response.persons != null && !response.persons.isEmpty())
        {
            List<PersonDetail> pdList = new ArrayList<PersonDetail>();
            // Null entries are skipped. The remaining persons are converted and stored through
            // PersonDao with the syncing flag set for external groups.
            for (PersonInfo info : response.persons)
            {
                if (info != null)
                {
                    PersonDetail detail = info.parserToPerson(null);
                    pdList.add(detail);
                }
            }

            PersonDao dao = new PersonDao(EContactApplication.getContext());
            dao.setSyncing(GroupInfo.isExtGroupByGroupId(group.groupId));
            dao.insertMissingPersons(pdList);
        }
    }

    public static void openChatByGroup(Activity activity, GroupInfo groupInfo, GroupDao groupDao, String personId)
    {
        if (groupInfo == null)
        {
            return;
        }
        Intent intent = new Intent();
        // Pinned groups open the to-do screen with the last message's to-do status and log to-do
        // analytics. All other groups open the normal chat.
        if (groupInfo.isStickFirst())
        {
            intent.setClass(activity, ChatMsgTodoActivity.class);
            if (groupInfo.lastMsg != null)
                intent.putExtra("task_type", groupInfo.lastMsg.todoStatus);

            AnalyticsHelper.logEvent(activity, "todo_open");
            AnalyticsHelper.setUserIdentifier("todo_tab_count");
        }
        else
        {
            intent.setClass(activity, ChatActivity.class);
        }

        intent.putExtra("groupId", groupInfo.groupId);
        intent.putExtra("groupUnreadCount", groupInfo.unreadCount);
        intent.putExtra("extra_group_type", groupInfo.groupType);
        if (groupInfo.groupId != null)
        {
            intent.putExtra("publicId", personId);
            // A group whose id contains one fixed id string also gets the "document_helper" flag.
            if (groupInfo.groupId.contains("XT-0060b6fb-b5e9-4764-a36d-e3be66276586"))
            {
                intent.putExtra("document_helper", true);
            }
            intent.putExtra("header", groupInfo);
            intent.putExtra("title", groupInfo.groupName);
        }

        // With a person id, the first participant avatar URL is passed. Without one, public
        // accounts get userId only when they have exactly one participant, reloading participants
        // from GroupDao if the list is empty.
        if (!StringUtils3.isEmpty(personId))
        {
            if (groupInfo.paticipantUrls != null && groupInfo.paticipantUrls.length > 0)
            {
                intent.putExtra("publicUserAvatar", groupInfo.paticipantUrls[0]);
            }
        }
        else
        {
            if (groupInfo.isPublicAccount())
            {
                if (groupInfo.paticipant != null && groupInfo.paticipant.size() != 0)
                {
                    if (groupInfo.paticipant.size() == 1)
                    {
                        intent.putExtra("userId", groupInfo.paticipant.get(0).id);
                    }
                }
                else
                {
                    groupInfo.paticipant = GroupDao.loadPaticipant(groupInfo.groupId);

                    if (groupInfo.paticipant != null && groupInfo.paticipant.size() == 1)
                    {
                        intent.putExtra("userId", groupInfo.paticipant.get(0).id);
                    }
                }
            }
        }
        activity.startActivity(intent);

        // Unread clearing is queued after the activity starts, and only when a DAO is given and
        // messages are unread.
        if (groupDao != null && groupInfo.unreadCount > 0)
        {
            AsyncExecutor.executeDefault(groupInfo.groupId, new ErrorNotifyTask(groupDao));
        }

    }

    public static void openPersonChat(Activity activity, final String name, String personId)
    {
        // A bare GroupInfo carrying only a name is built. The cached person's non-blank name is
        // preferred over the supplied name.
        GroupInfo group = new GroupInfo();
        PersonDetail p = PersonCacheItem.getPersonDetail(personId);
        if (p != null)
        {
            if (!StringUtil.isBlank(p.name))
            {
                group.groupName = p.name;
            }
            else
            {
                group.groupName = name;
            }
        }
        else
        {
            group.groupName = name;
        }
        // A null DAO means no unread-clearing task is queued for this synthetic group.
        openGroupPublicChat(activity, group, null, personId);
    }

    public static void openStatusNewWithBundle(Context context, Bundle bundle)
    {
        startActivityWithBundle(context, StatusNewActivity.class, bundle);
    }

    public static void createTaskFromStatus(Context context, Status status)
    {
        if (status != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("forwardContent", status.text);
            if (status.user != null)
            {
                // The task owner is the status author's screen name when an author is set.
                bundle.putSerializable("task_owner", status.user.screenName);
            }
            startActivityWithBundle(context, CreateTaskFragment.class, bundle);
        }
    }

    public static void joinVoiceChat(Context context, GroupInfo groupInfo)
    {
        if (groupInfo == null)
        {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("groupId", groupInfo.groupId);
        // "joinVoice" asks ChatActivity to join the voice session. publicId is deliberately an
        // empty string here.
        intent.putExtra("joinVoice", true);
        if (groupInfo.groupId != null)
        {
            intent.putExtra("publicId", "");
            intent.putExtra("header", groupInfo);
            intent.putExtra("title", groupInfo.groupName);
            intent.putExtra("extra_group_type", groupInfo.groupType);
        }
        context.startActivity(intent);
    }

    public static void openChatMessage(Context context, String groupId, String draft, String timestamp)
    {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("groupId", groupId);
        // The draft argument goes into the "msgId" extra and the timestamp into "msgSendTime".
        intent.putExtra("msgId", draft);
        intent.putExtra("msgSendTime", timestamp);
        context.startActivity(intent);
    }

    public static void openChatWithUserAndGroup(Activity activity, String groupId, String userId)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void refreshAndNotify(Context context, String organizationId, String timestamp)
    {
        // Both values must be non-empty. ServiceStartTask then runs asynchronously with the
        // timestamp.
        if (!StringUtils3.isEmpty(organizationId) && !StringUtils3.isEmpty(timestamp))
        {
            AsyncExecutor.executeAsync(organizationId, new ServiceStartTask(context, timestamp));
        }
    }

    public static void updateMessageService(Context context, String orgId, String timestamp)
    {
        // The orgId string is compared with the stored public-account update time. Syncing runs
        // when no time is stored or when orgId is string-greater.
        String localTimestamp = UserPrefs.getPublicAccountLastUpdateTime();
        if (StringUtils3.isEmpty(localTimestamp))
        {
            GroupRemoteManager.getInstance().syncCompanyList(context, orgId, timestamp);
        }
        else if (orgId.compareTo(localTimestamp) > 0)
        {
            GroupRemoteManager.getInstance().syncCompanyList(context, orgId, timestamp);
        }
    }

    public static void openStartPage(Context context, Uri data)
    {
        Intent intent = new Intent(context, StartActivity.class);
        intent.setData(data);
        context.startActivity(intent);
        // finishActivity closes the caller only if it is an Activity.
        finishActivity(context);
    }

    public static String queryPersonName(Context context, String groupId, String npersonId)
    {
        String name = null;
        if (!TextUtils.isEmpty(groupId))
        {
            // Condition 3 is used when a person id is given, and 0 otherwise. The name is
            // GroupDao's draft for the group, and null when groupId is empty.
            int condition = 0;
            if (!TextUtils.isEmpty(npersonId))
            {
                condition = 3;
            }
            GroupDao dao = new GroupDao(context, condition, npersonId);
            name = dao.getDraft(groupId);
        }
        return name;
    }

    public static void openNewMsgOfType(Activity activity, int type)
    {
        Bundle arguments = new Bundle();
        arguments.putInt("ShowType", type);
        // The type is passed as ShowType to the new-message screen.
        startActivityWithBundle(activity, NewMsgActivity.class, arguments);
    }

    public static void checkAdminInvitation(Activity activity, String encodedValue)
    {
        // In admin mode, both dialog buttons only dismiss and no request is sent.
        if (isAdminMode())
        {
            DialogUtils.showAlertWithKeyListener(activity, activity.getResources().getString(
                    R.string.warm_tip), activity.getResources().getString(
                    R.string.not_avaible_invitation), activity.getResources().getString(
                    R.string.sure), new DialogDismissOnlyListener(), "", new DialogDismissOnlyListener(), null);
            return;
        }
        LoadingDialog.getInstance().show(activity,
                activity.getResources().getString(R.string.waiting), true, false);
        // The isadmin request carries the current user's eid and openId and the stored openToken,
        // which is an empty string when missing. AdminCheckCallback receives the encoded value.
        AdminValueRequest adminRequest = new AdminValueRequest();
        adminRequest.method = "isadmin";
        adminRequest.eid = CurrentUser.get().open_eid;
        adminRequest.openId = CurrentUser.get().openId;
        adminRequest.token = ShellPreferences.getInstance().getStringOrEmpty("openToken");
        RequestHelper.send(adminRequest, new AdminStateResponse(), new AdminCheckCallback(encodedValue, activity));
    }

    public static void openGroupChatFromPush(Activity activity, String groupId)
    {
        if (groupId == null)
        {
            return;
        }
        // PushOpenTask runs in the background while ChatActivity starts right away. Nothing orders
        // the two.
        PushOpenTask pushOpenTask = new PushOpenTask(activity);
        AsyncExecutor.executeDefault(groupId, pushOpenTask);
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isPush", true);
        activity.startActivity(intent);
    }

    public static void openTimelineFromInbox(Context context, String timelineId, String inboxId)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TimelineStatusId", timelineId);
        bundle.putSerializable("InboxId", inboxId);
        // From-type 3 marks a timeline opened from the inbox, identified by timeline and inbox
        // ids.
        bundle.putInt("TimelineFromType", 3);
        startActivityWithBundle(context, TimeLineBodyFragmentActivity.class, bundle);
    }

    public static void openDiscussTask(Activity activity, String taskId)
    {
        Intent intent = new Intent(activity, DiscussTaskFragment.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }

    public static void startIntentSafely(Context context, Intent intent)
    {
        // A null intent is ignored. Any other intent is started unchanged.
        if (intent == null)
        {
            return;
        }

        context.startActivity(intent);
    }

    public static void refreshPublicInfo(final Activity activity, String organizationId)
    {
        // SwitchCompanyTask gets the organization id and activity through its constructor and no
        // executor input.
        AsyncExecutor.executeDefault(null, new SwitchCompanyTask(organizationId, activity));
    }

    public static void openMarketApp(Activity activity, String packageName)
    {
        if (!TextUtils.isEmpty(packageName))
        {
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the store page for the package. An empty package name does nothing.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                // When no store can handle the intent, only this one package falls back to a web
                // page. For any other package the exception is silently dropped.
                if ("cn.norvavio.moffice_eng".equals(packageName))
                {
                    // No market available: fall back to the WPS website
                    AppUtils.openUrl(activity, "http://mo.norvavio.cn");
                }
            }
        }
    }

    public static void openShareChoiceForUser(Activity activity, String peronId)
    {
        if (activity != null)
        {
            // Like openShareChoice, this reuses and changes the activity's own intent, but it sets
            // only the user id.
            Intent intent = activity.getIntent();
            intent.putExtra("userId", peronId);
            intent.setClass(activity, DialogShareChoiceActivity.class);
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static void updateSyncStatus(String groupsLastEnterTime, boolean forceRefresh)
    {
        // Banner sync runs when no exit time is stored, or when the given time is string-greater
        // than it.
        String localTimestamp = UserPrefs.getExitGroupsLastUpdateTime();
        if (!forceRefresh)
        {
            // Only when the cached fetch time is not later than the given time.
            String lastFetchTime = Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId());
            // For example, a fetch time "0005" and a given time "0007" pass this check, while a
            // fetch time "0009" skips syncing.
            if (lastFetchTime.compareTo(groupsLastEnterTime) <= 0)
            {
                if (StringUtils3.isEmpty(localTimestamp))
                {
                    GroupRemoteManager.getInstance().syncBanners();
                }
                else if (groupsLastEnterTime.compareTo(localTimestamp) > 0)
                {
                    GroupRemoteManager.getInstance().syncBanners();
                }
            }
        }
        else
        {
            // With forceRefresh, the fetch-time gate is skipped and only the stored exit time is
            // checked.
            if (StringUtils3.isEmpty(localTimestamp))
            {
                GroupRemoteManager.getInstance().syncBanners();
            }
            else if (groupsLastEnterTime.compareTo(localTimestamp) > 0)
            {
                GroupRemoteManager.getInstance().syncBanners();
            }
        }
    }

    private static boolean isOfficeDocument(File sourceFile) {
        boolean isOfficeDocument = false;
        String fileName = sourceFile.getName();
        // The extension is taken after the last dot and lowercased, so "Report.PDF" gives "pdf",
        // which matches. With no dot the whole name is used: "README" becomes "readme", which does
        // not match.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length()).toLowerCase();
        if (fileType.equals("doc") || fileType.equals("docx") || fileType.equals("wps") || fileType.equals("dot")
                || fileType.equals("wpt") || fileType.equals("xls") || fileType.equals("xlsx") || fileType.equals("et")
                || fileType.equals("ppt") || fileType.equals("pptx") || fileType.equals("dps") || fileType.equals("txt")
                || fileType.equals("pdf")) {
            isOfficeDocument = true;
        }
        return isOfficeDocument;
    }

    /**
     * Same as openStatusAttachment.
     */
    public static void openTimelineAttachment(Context context, Status status, int index, cn.norvavio.moffice.b.OfficeService officeService)
    {
        openStatusAttachment(context, status, index, officeService);
    }

    /**
     * Same as shareFile.
     */
    public static void forwardFile(Context context, DocInfo file)
    {
        shareFile(context, file);
    }

    /**
     * Same as postAndParseInto; runs on the calling thread.
     */
    public static BaseResponse2 sendCancelFavorite(Context context, DocQueryParams params, BaseResponse2 resp)
    {
        return postAndParseInto(context, params, resp);
    }

    /**
     * Shows tip as a toast, a long one when longDuration is true.
     */
    public static void showTip(Activity activity, String tip, boolean longDuration)
    {
        if (longDuration)
        {
            ToastUtil.showLongToast(activity, tip);
        }
        else
        {
            ToastUtil.showShortToast(activity, tip);
        }
    }
}
