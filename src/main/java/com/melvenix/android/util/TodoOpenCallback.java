/*
 * Opens the link or light app of a to-do message in two steps run by AsyncExecutor. run handles
 * two cases: for a local scheme link with no app id it checks that the linked group is cached and
 * records a miss in groupLoaded; for a message with an app id that is not both read and done it
 * reports the message status to the server. success then opens the target or, after a miss, shows
 * an alert whose confirm and cancel listeners clear the cached to-do status and broadcast the
 * change.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.api.VerifyMsgStatusRequest;
import com.dornemex.emp.api.VerifyMsgStatusResponse;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

final class TodoOpenCallback extends AsyncExecutor.Callback<Object> {
    final Context context;
    final ChatMessage2 todoMsg;
    final String url;
    final String appId;
    final String name;
    final String sourceTag;

    /**
     * Starts true and only run clears it, so success opens the target unless run saw a cache miss.
     */
    private boolean groupLoaded = true;

    TodoOpenCallback(String url, String appId, Context context, ChatMessage2 todoMsg, String name, String tag) {
        this.url = url;
        this.appId = appId;
        this.context = context;
        this.todoMsg = todoMsg;
        this.name = name;
        this.sourceTag = tag;
    }

    @Override
    public void run(Object param) throws AbsException {
        // Requires msgType 6, an empty appId and a url with neither scheme; url has to be non-null
        // here, since startsWith is called on it.
        if (6 == this.todoMsg.msgType && StringUtils3.isEmpty(this.appId)
                && !this.url.startsWith("http://") && !this.url.startsWith("https://")) {
            // Local scheme link: the target group has to be in the cache
            Uri uri = Uri.parse(this.url);
            String gId = DeepLinkHandler.getQueryParam(uri, "groupId");
            // Only a cache miss changes state; the loaded group itself is not kept.
            if (Cache.loadGroup(gId) == null) {
                this.groupLoaded = false;
            }
        } else if (!StringUtils3.isEmpty(this.appId)) {
            if (1 != this.todoMsg.mTodoStatusItem.readStatus || !"done".equals(this.todoMsg.mTodoStatusItem.todoStatus)) {
                VerifyMsgStatusRequest request = new VerifyMsgStatusRequest();
                request.setGroupId(this.todoMsg.groupId);
                request.setMsgId(this.todoMsg.msgId);
                request.setTodoStatus(this.todoMsg.todoStatus);
                VerifyMsgStatusResponse resBeanPush = new VerifyMsgStatusResponse();
                HttpRemoter.send(request, resBeanPush);
            }
        }
    }

    @Override
    public void fail(Object param, AbsException e) {
    }

    @Override
    public void success(Object item) {
        if (this.groupLoaded) {
            // An empty or invalid url opens the light app when appId is set and otherwise does
            // nothing; a valid non-web url goes to the deep link handler; a web url opens as a
            // to-do app with appId, or as a plain page without one. Each opening branch casts
            // context to Activity.
            if (StringUtils3.isEmpty(this.url) || !DeepLinkHandler.isValidUri(this.url)) {
                if (!StringUtils3.isEmpty(this.appId)) {
                    LightAppLauncher.openApp((Activity) this.context, this.appId, this.name, this.url);

                    if (this.todoMsg != null) {
                        StringChecker.verifyNotEmpty(null, this.todoMsg.msgId);
                    }
                }
            } else if (!this.url.startsWith("http://") && !this.url.startsWith("https://")) {
                String linkUrl = this.url;
                if (linkUrl.contains("?")) {
                    linkUrl = linkUrl + "&scheme_todomsg_sendtime=" + this.todoMsg.sendTime;
                } else {
                    linkUrl = linkUrl + "?scheme_todomsg_sendtime=" + this.todoMsg.sendTime;
                }

                DeepLinkHandler.handleUrl((Activity) this.context, linkUrl, null);
            } else {
                if (!StringUtils3.isEmpty(this.appId)) {
                    LightAppLauncher.openTodoApp((Activity) this.context, this.todoMsg.groupId, this.todoMsg.msgId, this.todoMsg.todoStatus, this.appId, this.name, this.url);
                } else {
                    LightAppLauncher.openUrl((Activity) this.context, this.url, this.name, this.sourceTag);
                }

                if (this.todoMsg != null) {
                    StringChecker.verifyNotEmpty(null, this.todoMsg.msgId);
                }
            }
        } else {
            // The group is not cached, so an alert with the canceled_msg_tip text is shown
            // instead; confirming or cancelling it clears this message's local to-do status.
            DialogUtils.showContextAlert(this.context, null,
                    this.context.getResources().getString(R.string.canceled_msg_tip),
                    this.context.getResources().getString(R.string.btn_confirm),
                    new TodoStatusClearClickListener(TodoOpenCallback.this),
                    new TodoStatusClearCancelListener(TodoOpenCallback.this));
        }

    }
}
