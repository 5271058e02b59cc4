/*
 * Sends mark requests for chat messages and manages the list of marks for weakly registered
 * MarkListener clients. Network calls go through NetworkManager's limited engine, each with a
 * callback that is given this manager; clearing runs ClearCacheTask on the default executor.
 * Results come back through fireEvent and dispatchEvent. sendMarkedMessage is static and reports
 * through MarkResultCallback instead, which stores the created mark in currentMark.
 */
package com.melvenix.android.ui.model;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签操作管理器
 */
public class MarkManager extends WeakListenerHub<MarkManager.MarkListener, MarkManager.MarkEvent> {

    /**
     * The last mark returned by a successful mark request. MarkResultCallback sets it, it is
     * shared across instances, and it stays null until then.
     */
    static TagItem currentMark = null;

    public static void sendMarkedMessage(Activity activity, ChatMessage2 msg) {
        // Messages that cannot be marked are ignored, with no callback and no error shown.
        if (msg.ifCanMark()) {

            String paramJson = msg.paramJson;
            String title = "";
            String content = "";
            String webpageUrl = "";
            String fileId = "";
            String appId = "";
            String fileName = "";
            JSONObject json;
            if (paramJson != null) {
                try {
                    json = new JSONObject(paramJson);
                    if (json != null) {
                        title = json.optString("title");
                        content = json.optString("content");
                        webpageUrl = json.optString("webpageUrl");
                        fileId = json.optString("fileId");
                        appId = json.optString("appid");
                        // When a "list" array is present, its first element replaces title,
                        // webpageUrl and content and supplies fileName, read there from the keys
                        // title, url, text and name.
                        if (json.has("list")) {
                            JSONArray apps = json.optJSONArray("list");
                            JSONObject appMsg = apps.getJSONObject(0);
                            title = appMsg.optString("title");
                            webpageUrl = appMsg.optString("url");
                            content = appMsg.optString("text");
                            fileName = appMsg.optString("name");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fileName = "";
                }
            }

            // Empty content, whether from the JSON or from a failed parse, falls back to the
            // message's own content.
            if (TextUtils.isEmpty(content)) {
                content = msg.content;
            }
            FormPostRequest markRequest;
            // Messages from this one sender are marked with their parsed content and type 2; all
            // others are marked by message id with type 1 and the file id.
            if ("XT-10001".equals(msg.fromUserId)) {
                markRequest = ApiRequests.createMarkWithContent(title, content,
                        webpageUrl, msg.msgId, msg.groupId, msg.msgId, appId, 2, fileName);
            } else {
                markRequest = ApiRequests.createMessageMark(msg.msgId, msg.groupId, msg.msgId, null, 1, fileId);
            }
            // MarkResultCallback, tied to the activity, handles the result and shows the outcome
            // on screen.
            NetworkManager.getInstance().getLimitedEngine()
                    .execute(markRequest, activity, new MarkResultCallback(activity));
        }
    }

    public void refreshMarks(Context context, String currentMarkId) {
        // Handled by TagLoadCallback, which is given this manager so it can report back through
        // fireEvent.
        FormPostRequest loadRequest = ApiRequests.listMessageMarks(10, 0, currentMarkId);
        NetworkManager.getInstance().getLimitedEngine().execute(loadRequest, context, new TagLoadCallback(this));
    }

    public void loadMoreMarks(Context context) {
        // Unlike refreshMarks, this passes no mark id and is handled by TagRefreshCallback.
        FormPostRequest loadRequest = ApiRequests.listMessageMarks(10, 1, null);
        NetworkManager.getInstance().getLimitedEngine().execute(loadRequest, context, new TagRefreshCallback(this));
    }

    public void removeAllMarks() {
        // Runs ClearCacheTask on the default executor rather than through the network engine.
        AsyncExecutor.executeDefault(null, new ClearCacheTask(this));
    }

    public void removeMark(Context context, TagItem item) {
        // item.tagId identifies the mark on the server; the whole item is also given to
        // TagRemoveCallback.
        FormPostRequest deleteItemRequest = ApiRequests.deleteMessageMark(item.tagId);
        NetworkManager.getInstance().getLimitedEngine().execute(deleteItemRequest, context, new TagRemoveCallback(this, item));
    }

    @Override
    protected void dispatchEvent(MarkListener client, MarkEvent type, Object... Obj) {
        // Each case casts Obj by position: a list and a Boolean for the load events, a String
        // message for most errors, a TagItem for item removal success and for calendar error, and
        // nothing for TYPE_REMOVE_ALL_SUCCESS. A sender passing other types gets a
        // ClassCastException, and a null Boolean throws NullPointerException when unboxed.
        switch (type) {
            case TYPE_LOAD_REFRESH_SUCCESS:
                client.onRefreshSuccess((List<TagItem>) Obj[0], (Boolean) Obj[1]);
                break;
            case TYPE_LOAD_REFRESH_ERROR:
                client.onRefreshError((String) Obj[0]);
                break;
            case TYPE_LOAD_MORE_SUCCESS:
                client.onLoadMoreSuccess((List<TagItem>) Obj[0], (Boolean) Obj[1]);
                break;
            case TYPE_LOAD_MORE_ERROR:
                client.onLoadMoreError((String) Obj[0]);
                break;
            case TYPE_REMOVE_ITEM_SUCCESS:
                client.onRemoveItemSuccess((TagItem) Obj[0]);
                break;
            case TYPE_REMOVE_ITEM_ERROR:
                client.onRemoveItemError((String) Obj[0]);
                break;
            case TYPE_REMOVE_ALL_SUCCESS:
                client.onRemoveAllSuccess();
                break;
            case TYPE_REMOVE_ALL_ERROR:
                client.onRemoveAllError((String) Obj[0]);
                break;
            case TYPE_ADD_CALENDAR_SUCCESS:
                client.onAddCalendarSuccess((String) Obj[0]);
                break;
            case TYPE_ADD_CALENDAR_ERROR:
                client.onAddCalendarError((TagItem) Obj[0]);
                break;
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    public enum MarkEvent {
        TYPE_LOAD_REFRESH_SUCCESS,
        TYPE_LOAD_REFRESH_ERROR,

        TYPE_LOAD_MORE_SUCCESS,
        TYPE_LOAD_MORE_ERROR,

        TYPE_REMOVE_ITEM_SUCCESS,
        TYPE_REMOVE_ITEM_ERROR,

        TYPE_REMOVE_ALL_SUCCESS,
        TYPE_REMOVE_ALL_ERROR,

        TYPE_ADD_CALENDAR_SUCCESS,
        TYPE_ADD_CALENDAR_ERROR,
    }

    public interface MarkListener {
        void onRefreshSuccess(List<TagItem> items, boolean hasMore);

        void onRefreshError(String errMsg);

        void onLoadMoreSuccess(List<TagItem> items, boolean hasMore);

        void onLoadMoreError(String errMsg);

        void onRemoveItemSuccess(TagItem item);

        void onRemoveItemError(String errMsg);

        void onRemoveAllSuccess();

        void onRemoveAllError(String errMsg);

        void onAddCalendarSuccess(String id);

        void onAddCalendarError(TagItem item);
    }
}
