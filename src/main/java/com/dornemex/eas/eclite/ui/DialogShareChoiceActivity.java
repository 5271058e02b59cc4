/*
 * Shows a confirmation dialog for content another app shares (news, light app, text or image) and
 * sends it as a chat message. initViews reads the share fields from the intent, lets readIntent
 * refine them, resolves a target group and fills the views for the share type. sendShare,
 * package-visible like openSuccessPage, either creates a group for the given person ids or builds
 * a MessageItem for the type and sends it through RequestHelper, the network engine or a
 * background thread. The listener, task and callback objects all receive this activity.
 * openSuccessPage hands the extras bundle plus groupId to DialogShareSuccessActivity and finishes
 * with a result of -1.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.network.HostedPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request2.TaskRequests;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.ShareConstants;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogShareChoiceActivity extends Activity {

    Activity activity = this;

    String type;

    private String appid;

    private String appName;

    private String title;

    private String content;

    private String thumbData;

    private String webpageUrl;

    String text;

    private String imageData;

    private String cellContent;

    private String callbackUrl;

    private String lightAppId;

    private String userId;

    String groupId;

    private String theme;

    /**
     * Nothing in this class assigns it, so it stays null here. In sendShare, null together with
     * personIds means a group must be created first.
     */
    GroupInfo group = null;

    /**
     * Holds the intent extras. readIntent reassigns it, and openSuccessPage adds groupId to it
     * before forwarding it, creating it if it is null.
     */
    Bundle bundle;

    private String[] personIds = null;

    private String unreadMonitor;

    private Button cancelButton;

    private Button sendButton;

    TextView titleView;

    private TextView contentView;

    private TextView appNameView;

    private ImageView imageView;

    EditText shareEdit;

    private View thirdRow;

    private ImageView imageDataView;

    /**
     * Filled by whichever of showImageShare or showNewsShare decodes its Base64 field;
     * sendImageMessage reads its length.
     */
    byte[] imageBytes;

    /**
     * MD5 of the Base64 image string, not of the decoded bytes, so equal image strings give equal
     * keys.
     */
    String imageKey;

    private TextView fromAppView;

    /**
     * Replaced with a fresh MessageItem by every send method, so it always describes the most
     * recent send.
     */
    MessageItem message;

    /**
     * Body for sendMessageNow and sendMessageAsync; this class reads it but never assigns it.
     */
    String messageContent;

    File imageFile;

    private Uri uri;

    /**
     * Created in onCreate only after initViews has run, so openSuccessPage checks it for null.
     */
    ProgressDialog loadingDialog;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.share_title);
        contentView = (TextView) findViewById(R.id.share_content);
        appNameView = (TextView) findViewById(R.id.share_app_name);
        imageView = (ImageView) findViewById(R.id.share_img);
        shareEdit = (EditText) findViewById(R.id.share_edit);
        cancelButton = (Button) findViewById(R.id.share_cancel);
        sendButton = (Button) findViewById(R.id.share_send);
        thirdRow = findViewById(R.id.share_rl_3);
        imageDataView = (ImageView) findViewById(R.id.share_img_data);
        fromAppView = (TextView) findViewById(R.id.come_from_app_name);

        // Values read here with getStringExtra are read again from the same extras by readIntent.
        // theme and unreadMonitor are read only there.
        bundle = getIntent().getExtras();
        type = getIntent().getStringExtra("shareType");
        appid = getIntent().getStringExtra("appId");
        appName = getIntent().getStringExtra("appName");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        thumbData = getIntent().getStringExtra("thumbData");
        webpageUrl = getIntent().getStringExtra("webpageUrl");
        text = getIntent().getStringExtra("text");
        imageData = getIntent().getStringExtra("imageData");
        cellContent = getIntent().getStringExtra("cellContent");
        callbackUrl = getIntent().getStringExtra("callbackUrl");
        lightAppId = getIntent().getStringExtra("lightAppId");
        userId = getIntent().getStringExtra("userId");
        groupId = getIntent().getStringExtra("groupId");
        if (bundle != null) {
            personIds = bundle.getStringArray("personIdArray");
        }

        // readIntent runs after the reads above, so its bundle and URI values win.
        readIntent(getIntent());
        // A light app share hides the edit layout, so no note can be typed.
        if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(type)) {
            findViewById(R.id.share_edit_lay).setVisibility(View.GONE);
        }

        // With no group id, the cached single group for userId is used instead.
        if (StringUtil.isBlank(groupId)) {
            groupId = Cache.getSingleGroupId(userId);
        }

        // An unknown or null type shows none of the type-specific views, but both buttons are
        // still wired.
        if (ShareConstants.ShareContentType.NEWS.value().equals(type)
                || ShareConstants.ShareContentType.LIGHT_APP.value().equals(type)) {
            showNewsShare();
        } else if (ShareConstants.ShareContentType.TEXT.value().equals(type)) {
            showTextShare();
        } else if (ShareConstants.ShareContentType.IMAGE.value().equals(type)) {
            showImageShare();
        }

        cancelButton.setOnClickListener(new DialogShareChoiceCloseListener(this));
        sendButton.setOnClickListener(new DialogShareChoiceSendListener(this));
    }

    /**
     * Dismisses the loading dialog first so it is not left on screen after this activity finishes.
     */
    final void openSuccessPage() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Intent intent = new Intent();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // groupId is added only when set. This overrides any groupId already in the forwarded
        // extras.
        if (!StringUtil.isNullOrBlank(groupId)) {
            bundle.putString("groupId", groupId);
        }
        intent.putExtras(bundle);
        intent.setClass(this, DialogShareSuccessActivity.class);
        startActivity(intent);
        setResult(-1);
        this.finish();
    }

    /**
     * With no callbackUrl the news message is sent at once with an empty URL parameter. Otherwise
     * a light app request goes to callbackUrl for the group, or for the user when there is no
     * group, and DialogShareChoiceLightAppCallback handles the reply.
     */
    private void shareLightApp() {
        if (TextUtils.isEmpty(callbackUrl)) {
            sendNewsMessage("");
        } else {
            HostedPostRequest request = null;
            String targetId = StringUtil.isBlank(groupId) ? userId : groupId;
            request = TaskRequests.createLightAppRequest(callbackUrl, targetId, CurrentUser.get().open_eid,
                    CurrentUser.get().oId, content);
            NetworkManager.getInstance().getLimitedEngine().execute(request, activity, new DialogShareChoiceLightAppCallback(this));
        }
    }

    /**
     * Bundle values replace every earlier value, even with null when a key is absent. URI query
     * parameters then fill only the first seven fields, and only where they are still null or
     * blank. For example, extras without "title" and a data URI with title=Hi leave title as "Hi".
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                type = bundle.getString("shareType");
                appid = bundle.getString("appId");
                appName = bundle.getString("appName");
                title = bundle.getString("title");
                content = bundle.getString("content");
                thumbData = bundle.getString("thumbData");
                webpageUrl = bundle.getString("webpageUrl");
                text = bundle.getString("text");
                imageData = bundle.getString("imageData");
                cellContent = bundle.getString("cellContent");
                callbackUrl = bundle.getString("callbackUrl");
                lightAppId = bundle.getString("lightAppId");
                userId = bundle.getString("userId");
                groupId = bundle.getString("groupId");
                personIds = bundle.getStringArray("personIdArray");
                theme = bundle.getString("theme");
                unreadMonitor = bundle.getString("unreadMonitor");
            }

            uri = intent.getData();
            if (uri != null) {
                if (StringUtil.isNullOrBlank(type)) {
                    type = uri.getQueryParameter("shareType");
                }

                if (StringUtil.isNullOrBlank(appid)) {
                    appid = uri.getQueryParameter("appId");
                }

                if (StringUtil.isNullOrBlank(appName)) {
                    appName = uri.getQueryParameter("appName");
                }

                if (StringUtil.isNullOrBlank(title)) {
                    title = uri.getQueryParameter("title");
                }

                if (StringUtil.isNullOrBlank(content)) {
                    content = uri.getQueryParameter("content");
                }

                if (StringUtil.isNullOrBlank(thumbData)) {
                    thumbData = uri.getQueryParameter("thumbData");
                }

                if (StringUtil.isNullOrBlank(webpageUrl)) {
                    webpageUrl = uri.getQueryParameter("webpageUrl");
                }
            }
        }
    }

    /**
     * When isDirect is set, person ids are present and there is no group, only the group creation
     * request is sent here. No message is sent in that branch; DialogShareChoiceGroupCallback
     * receives the result. A type that matches no case sends nothing.
     */
    final void sendShare(boolean isDirect) {
        if (personIds != null && group == null && isDirect) {
            remoteCreateGroup(personIds);
        } else {
            if (ShareConstants.ShareContentType.IMAGE.value().equals(type)) {
                sendImageMessage();
            } else if (ShareConstants.ShareContentType.NEWS.value().equals(type)) {
                sendNewsMessage("");
            } else if (ShareConstants.ShareContentType.TEXT.value().equals(type)) {
                sendTextMessage();
            } else if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(type)) {
                shareLightApp();
            }
        }
    }

    /**
     * Each id is added to a single CreateGroupRequest, and the request is sent with retry.
     */
    private void remoteCreateGroup(String[] ids) {
        CreateGroupRequest request = new CreateGroupRequest();
        GroupInfoResponse response = new GroupInfoResponse();

        for (int i = 0; i < ids.length; i++) {
            request.addUserId(ids[i]);
        }
        RequestHelper.sendWithRetry(this, request, response, new DialogShareChoiceGroupCallback(this), true);
    }

    /**
     * Blank text shows an error toast and closes the dialog. Otherwise the text goes in the title
     * view, which wraps to at most four lines, with the source app name below it.
     */
    public void showTextShare() {
        if (StringUtil.isBlank(text)) {
            AppUtils.showShortToast("error:text is null");
            finish();
        } else {
            thirdRow.setVisibility(View.GONE);
            titleView.setText(text);
            titleView.setSingleLine(false);
            titleView.setMaxLines(4);

            fromAppView.setVisibility(View.VISIBLE);
            fromAppView.setText(StringUtil.isBlank(appName) ? getResources().getString(R.string.from_app_unknow)
                    : getResources().getString(R.string.from_app_who, appName));
        }
    }

    /**
     * Blank imageData closes the dialog with a toast. Otherwise the Base64 data is decoded into
     * imageBytes and imageKey is set before the save task starts, so the task can rely on both.
     * When fitBitmap returns null, the raw decoded bitmap is shown instead. A decoding exception
     * is only printed, and the dialog stays open.
     */
    public void showImageShare() {
        if (StringUtil.isBlank(imageData)) {
            AppUtils.showShortToast("error:imageData is null");
            finish();
        } else {
            thirdRow.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            imageDataView.setVisibility(View.VISIBLE);
            fromAppView.setVisibility(View.VISIBLE);
            imageBytes = Base64Codec.decode(imageData);
            ImageUtils.ImageKind kind = ImageUtils.ImageKind.IMAGEDATA;
            imageKey = Md5.md5(imageData);
            Bitmap result = null;
            try {
                result = ImageUtils.fitBitmap(kind, this, AppUtils.BitmapUtils.decodeBytes(imageBytes));
                if (result == null) {
                    imageDataView.setImageBitmap(AppUtils.BitmapUtils.decodeBytes(imageBytes));
                } else {
                    imageDataView.setImageBitmap(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            fromAppView.setText(StringUtil.isBlank(appName) ? getResources().getString(R.string.from_app_unknow)
                    : getResources().getString(R.string.from_app_who, appName));
            // The save work runs on its own thread, off the UI thread.
            new Thread(new DialogShareChoiceSaveImageTask(this)).start();
        }
    }

    /**
     * Unlike the text and image cases, missing fields here do not close the dialog. A non-blank
     * text replaces the title, and thumbData is decoded into imageBytes for the thumbnail.
     */
    public void showNewsShare() {
        titleView.setText(title);

        if (!StringUtil.isBlank(text)) {
            titleView.setText(text);
        }

        appNameView.setText(StringUtil.isBlank(appName) ? getResources().getString(R.string.from_app_unknow)
                : getResources().getString(R.string.from_app_who, appName));

        contentView.setText(content);

        if (!StringUtil.isBlank(thumbData)) {
            try {
                imageBytes = Base64Codec.decode(thumbData);
                ImageUtils.ImageKind kind = ImageUtils.ImageKind.THUMBDATA;
                imageView.setImageBitmap(AppUtils.BitmapUtils.decodeBytes(imageBytes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The message id is System.nanoTime() as a string and doubles as the content, with msgType 4.
     * If imageBytes was never decoded, the resulting NullPointerException is caught and printed,
     * and no send task starts.
     */
    public void sendImageMessage() {
        message = new MessageItem();
        String messageId = System.nanoTime() + "";
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appid);
            message.msgId = messageId;
            message.groupId = groupId;
            message.toUserId = userId;
            message.msgLen = imageBytes.length;
            message.msgType = 4;
            message.content = messageId;
            message.param = json.toString();

            // The send task is started only after every message field above has been set.
            new Thread(new DialogShareChoiceSendImageTask(DialogShareChoiceActivity.this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a type 2 message without content. The send thread starts even if building the JSON
     * parameter fails.
     */
    public void sendTextMessage() {
        message = new MessageItem();
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appid);
            message.msgType = 2;
            message.groupId = groupId;
            message.toUserId = userId;
            message.param = json.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        new Thread(new DialogShareChoiceSendTextTask(DialogShareChoiceActivity.this)).start();
    }

    /**
     * Sends a type 2 message with messageContent through HttpRemoter.send, which returns before
     * the result is read. It returns the response's isSuccessful flag.
     */
    public boolean sendMessageNow() {
        MsgUnreadCountResponse groupResponse = new MsgUnreadCountResponse();
        SendMessageRequest smr = new SendMessageRequest();
        message = new MessageItem();
        message.groupId = groupId;
        message.toUserId = userId;
        message.msgType = 2;
        message.content = messageContent;
        smr.applyMessage(message);
        HttpRemoter.send(smr, groupResponse);
        groupResponse.setMsgFile(message);
        return groupResponse.isSuccessful();
    }

    /**
     * Builds the same message as sendMessageNow but sends it with retry, and
     * DialogShareChoiceAfterSendCallback handles the result.
     */
    public void sendMessageAsync() {
        MsgUnreadCountResponse groupResponse = new MsgUnreadCountResponse();
        SendMessageRequest smr = new SendMessageRequest();
        message = new MessageItem();
        message.groupId = groupId;
        message.toUserId = userId;
        message.msgType = 2;
        message.content = messageContent;
        smr.applyMessage(message);
        RequestHelper.sendWithRetry(this, smr, groupResponse, new DialogShareChoiceAfterSendCallback(this), true);
        groupResponse.setMsgFile(message);
    }

    /**
     * Builds a type 7 message with the title as content and the share fields as a JSON parameter.
     * For a light app, param is appended to webpageUrl: "page?a=1" becomes "page?a=1&t=2", "page?"
     * becomes "page?t=2" and "page" becomes "page?t=2". The light app case also uses cellContent
     * instead of content and adds appid as pubAccId.
     */
    public void sendNewsMessage(String param) {
        MsgUnreadCountResponse groupResponse = new MsgUnreadCountResponse();
        SendMessageRequest smr = new SendMessageRequest();
        message = new MessageItem();
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("thumbData", thumbData);
            if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(type)) {
                json.put("pubAccId", appid);

                String url = webpageUrl;
                if (url != null && url.contains("?")) {
                    // With an empty param, as sendShare and shareLightApp pass, "page" still gains
                    // a trailing "?".
                    if (url.endsWith("?")) {
                        url += param;
                    } else {
                        url += "&" + param;
                    }
                } else if (url != null) {
                    url += "?" + param;
                }

                json.put("webpageUrl", url);
                json.put("content", cellContent);
                json.put("lightAppId", lightAppId);
            } else {
                json.put("webpageUrl", webpageUrl);
                json.put("content", content);
            }

            json.put("appName", appName);
            json.put("unreadMonitor", unreadMonitor);
            message.msgType = 7;
            message.content = title;
            message.groupId = groupId;
            message.toUserId = userId;
            message.param = json.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        smr.applyMessage(message);
        RequestHelper.sendWithRetry(this, smr, groupResponse,
                new DialogShareChoiceSendCallback(DialogShareChoiceActivity.this), true);
        groupResponse.setMsgFile(message);
    }

    /**
     * requestWindowFeature has to come before setContentView, and initViews needs the inflated
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_choice);
        initViews();
        loadingDialog = DialogUtils.createProgressDialog(this, AppUtils.getAppString(R.string.gzit_loading_dialog_content));
    }

}
