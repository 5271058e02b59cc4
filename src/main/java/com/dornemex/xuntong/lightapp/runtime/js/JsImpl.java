/*
 * Methods come in two shapes. Immediate ones check params, set success or call failParams, and
 * return. Deferred ones call holdResponse to store the request in the single mReq/mResp slot, then
 * start another screen, a dialog, a handler message or a server request, and the answer comes back
 * later through callBack or callBackByData. Changes to views are posted with
 * activity.runOnUiThread to small Runnable tasks that read titleBar, iWebView and the layout ids
 * from this object. The back button uses a second slot, backReq/backResp, copied into a JsActivity
 * host. titleBar is used without a null check in initSystemStatusBg, showShareOtherDialog and the
 * title tasks, so setIJsTitleBar has to run before them.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.android.ui.activity.SelectLocationActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;
import com.meltelin.media.AudioPauseHandler;
import com.meltelin.media.AudioPlayStateHandler;
import com.meltelin.media.PlayAudioOperation;
import com.meltelin.media.SharePlayJoinHandler;
import com.meltelin.media.StartRecordOperation;
import com.meltelin.media.StopRecordOperation;
import com.meltelin.media.UploadOperation;
import com.zenleMex.checkin.activity.MobileCheckInFeedbackActivity;
import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.SearchRequest;
import com.dornemex.eas.eclite.message.response.PersonSearchResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.DepartmentInfo;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.GroupIdChecker;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.AdminByEidRequest;
import com.dornemex.emp.api.GroupMessageInfoRequest;
import com.dornemex.emp.api.MessageInfoResponse;
import com.dornemex.emp.api.OpenIdsResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a light-app page calls through Js. Each method reads the request params and answers
 * through the response. A method whose answer comes later (a picked picture, a location fix, a
 * server reply) holds the response, so the bridge does not answer at once, and sends it through
 * callBackByData when the result is there.
 */
public class JsImpl implements Js {

    /**
     * Error text for params that are missing or unreadable; failParams pairs it with error code
     * -1, and MessageCallback also uses it when the reply cannot be turned into JSON.
     */
    private static final String PARAM_ERROR = "\u89e3\u6790\u53c2\u6570\u5f02\u5e38";

    /**
     * Request codes for startActivityForResult, so each result can be matched to the screen that
     * produced it. The picture and file pickers use the literal codes 2, 7, 8, 9 and 27 and the
     * group chat uses 22; none of them equals one of these constants.
     */
    private static final int REQ_SELECTED_FROM = 1;
    private static final int REQ_SHAREFILE_INFO = 4;
    private static final int REQ_QRCODE_FROM = 5;
    private static final int REQ_DEPARTMENT_FROM = 6;
    private static final int REQ_DEPARTMENT_FROM_BLACK = 11;
    private static final int REQ_SELECTED_FROM_BLACK = 12;
    private static final int REQ_LOCATION_FROM_BLACK = 13;
    private static final int REQ_SIGN_FEEDBACK = 30;

    /**
     * An app the page asked for that is not installed: its name and where to get it.
     */
    static class AppInfo {
        String appName;
        /**
         * url is the page's downloadUrl; gotoApp fills appName from "appName" and falls back to
         * the package name.
         */
        String url;
    }

    /**
     * Answers getMessageById with the message the server returned.
     */
    static class MessageCallback extends ResultCallback<BaseResponse2> {
        final JsImpl jsImpl;
        final JsRequest req;
        final JsResponse resp;

        MessageCallback(JsImpl jsImpl, JsRequest req, JsResponse resp) {
            this.jsImpl = jsImpl;
            this.req = req;
            this.resp = resp;
        }

        @Override
        public void callback(BaseResponse2 response) {
            // A successful reply is cast to the MessageInfoResponse that getMessageById sent along
            // with the request. A failed reply and a successful one without a message both take
            // the failure branch below.
            ChatMessage2 message = response.isSuccessful() ? ((MessageInfoResponse) response).message : null;
            if (message == null) {
                this.resp.setSuccess(false);
                // A successful but empty reply gets a fixed error text; a failed one passes the
                // server's own error on.
                this.resp.setError(response.isSuccessful() ? "\u6d88\u606f\u4e0d\u5b58\u5728" : response.getError());
                // isAlert true keeps this error instead of the cancel text callBackByData would
                // put in.
                this.jsImpl.callBackByData(null, this.req, this.resp, true);
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("msgId", message.msgId);
                json.put("fromUserId", message.fromUserId);
                json.put("sendTime", message.sendTime);
                json.put("msgType", message.msgType);
                json.put("content", message.content);
                json.put("paramJson", message.paramJson);
                // The data is not null, so callBackByData only attaches it and isAlert has no
                // effect here.
                this.jsImpl.callBackByData(json, this.req, this.resp, false);
            } catch (JSONException e) {
                this.resp.setSuccess(false);
                this.resp.setError(PARAM_ERROR);
                this.jsImpl.callBackByData(null, this.req, this.resp, true);
            }
        }
    }

    /**
     * Puts a department name in the title bar.
     */
    static class HeaderTitle implements Runnable {
        final JsImpl jsImpl;
        final String name;

        HeaderTitle(JsImpl jsImpl, String name) {
            this.jsImpl = jsImpl;
            this.name = name;
        }

        @Override
        public void run() {
            this.jsImpl.titleBar.setTopTitle(this.name);
        }
    }

    /**
     * Read directly by the task and listener classes of this package. activity starts every
     * screen, so results of startActivityForResult return to the activity, not to this object.
     */
    public Activity activity;
    public Context context;
    public TitleBar titleBar;
    /**
     * Null until setIWebView; holdResponse, callBackByData, openBrowser and share check for that,
     * while the voice operations receive it as it is.
     */
    public AbstractWebView iWebView;

    /** Ids of the layout holding the web view, of its progress bar and of the bottom navigation bar. */
    private final int webViewLayoutId;
    private final int progressBarId;
    private final int navigationBarId;
    /** Color of the progress bar. */
    private final int progressColor;

    /** The request a picker, the location or another screen answers through callBack. */
    JsRequest mReq;
    JsResponse mResp;
    /** The request the page registered with defback, answered on each back press. */
    JsRequest backReq;
    JsResponse backResp;

    /**
     * Set by getPicFromCapture just before the camera starts and read back through getFile when
     * the picture arrives; each new capture replaces it, so only the latest one can be found.
     */
    private File file;

    /**
     * Created on first use by showShareOtherDialog and reused afterwards, so its SMS item stays
     * hidden for every later share.
     */
    ShareOtherDialog mShareOtherDialog;
    String text;
    String title;
    String description;
    String webpageUrl;

    private AudioPlayStateHandler audioPlayStateHandler;

    Handler locationHandler = new LocationRequestHandler(this);
    /**
     * InstallAppHandler uses the default Handler constructor, so it is bound to the looper of the
     * thread that builds JsImpl, which needs one; the install dialog is shown there.
     * getCurrentPosition sends locationHandler an empty message 0.
     */
    Handler installHandler = new InstallAppHandler(this);

    /**
     * The three view ids are looked up in the activity's layout only later, with findViewById; an
     * id that is not in the layout just makes the step that uses it do nothing.
     */
    public JsImpl(Activity activity, Context context, int webViewLayoutId, int progressBarId,
                  int progressColor, int navigationBarId) {
        this.activity = activity;
        this.context = context;
        this.webViewLayoutId = webViewLayoutId;
        this.progressBarId = progressBarId;
        this.progressColor = progressColor;
        this.navigationBarId = navigationBarId;
    }

    public void setIJsTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void setIWebView(AbstractWebView webView) {
        this.iWebView = webView;
    }

    /**
     * The picture the camera was asked to write.
     */
    public File getFile() {
        return file;
    }

    /**
     * Keeps req and resp for a result that arrives later. A request from the page also tells the
     * web view not to answer at once; a request made up by native code has no method and leaves
     * the web view alone.
     */
    private void holdResponse(JsRequest req, JsResponse resp) {
        // There is only one pending slot: a second deferred call before the first is answered
        // overwrites mReq/mResp, and callBack then answers only the newer request.
        mReq = req;
        mResp = resp;
        if (iWebView != null && req != null && req.getMethod() != null) {
            iWebView.setReloading(true);
        }
    }

    /**
     * Marks a parameter failure with code -1. Every caller reaches it before holdResponse, so the
     * response is not held and goes back as the immediate answer.
     */
    private static void failParams(JsResponse resp) {
        resp.setSuccess(false);
        resp.setError(PARAM_ERROR);
        resp.setErrorCode(-1);
    }

    /**
     * Answers the held request with result; a null result reports that the user cancelled.
     */
    public void callBack(JSONObject result) {
        // Uses whatever the last holdResponse stored; before any holdResponse both are null and
        // callBackByData sends nothing.
        callBackByData(result, mReq, mResp, false);
    }

    /**
     * A null req or resp sends nothing. backData becomes the data; without it and with isAlert
     * false the response reports that the user cancelled, with isAlert true the error already set
     * is kept.
     */
    public void callBackByData(JSONObject backData, JsRequest req, JsResponse resp, boolean isAlert) {
        if (req == null || resp == null) {
            return;
        }
        if (backData != null) {
            resp.setData(backData);
        } else if (!isAlert) {
            resp.setSuccess(false);
            resp.setError("\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
        }
        // Without a web view the response is filled in but never sent.
        if (iWebView != null) {
            iWebView.sendResponse(req, resp, true);
        }
    }

    /**
     * Answers a share request with data {"shareWay": shareWay}. If that JSON cannot be built the
     * data is null and isAlert is false, so the page is told the user cancelled.
     */
    final void callBackShare(String shareWay, JsRequest req, JsResponse resp) {
        try {
            JSONObject json = new JSONObject();
            json.put("shareWay", shareWay);
            callBackByData(json, req, resp, false);
        } catch (JSONException e) {
            callBackByData(null, req, resp, false);
        }
    }

    /**
     * The title bar color asked for by the intent's "titleBgcolor", white when absent or unparsable.
     */
    final int getTitleBgColor() {
        // Color.WHITE is the int -1 (0xFFFFFFFF), which initSystemStatusBg treats as no custom
        // color.
        int color = Color.WHITE;
        String bgColor = activity.getIntent().getStringExtra("titleBgcolor");
        try {
            if (!StringUtil.isNullOrBlank(bgColor)) {
                // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; for example "#3CBAFF"
                // gives 0xFF3CBAFF. Anything else throws IllegalArgumentException, caught below.
                // An explicit "#FFFFFF" also yields -1, the same as no extra.
                color = Color.parseColor(bgColor);
            }
        } catch (Exception e) {
            // an unparsable color keeps white
        }
        return color;
    }

    final void initSystemStatusBg() {
        // Only a color other than -1 changes the title and status bar; getTitleBgColor is called
        // again below, parsing the intent extra a second time.
        if (getTitleBgColor() != -1) {
            View webViewLayout = activity.findViewById(webViewLayoutId);
            // setFitsSystemWindows exists from API 14 on, hence the version check; it pads the
            // layout for the system bars.
            if (webViewLayout != null && Build.VERSION.SDK_INT >= 14) {
                webViewLayout.setFitsSystemWindows(true);
            }
            titleBar.setTitleBgARGBColorAndStyle(getTitleBgColor(), false, true);
            titleBar.setSystemStatusBg(activity);
        }
        // The progress bar is recolored whatever the title color is. Layer index 2 of a
        // LayerDrawable is replaced by a ClipDrawable of progressColor, clipped horizontally from
        // the left so its shown width follows the progress level; a bar whose drawable is not
        // layered keeps its look.
        View progressBar = activity.findViewById(progressBarId);
        if (progressBar instanceof ProgressBar) {
            Drawable drawable = ((ProgressBar) progressBar).getProgressDrawable();
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                layerDrawable.setDrawableByLayerId(layerDrawable.getId(2), new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            }
        }
    }

    /**
     * visibility is a View constant, for example 0 for VISIBLE or 8 for GONE as
     * HideNavigationBarTask passes; when the layout has no such bar nothing happens.
     */
    final void switchNavigationBar(int visibility) {
        View navigationBar = activity.findViewById(navigationBarId);
        if (navigationBar != null) {
            navigationBar.setVisibility(visibility);
        }
    }

    /**
     * Opens the current page url with an ACTION_VIEW intent in another app; without a web view or
     * with a blank url it does nothing.
     */
    final void openBrowser() {
        if (iWebView == null || StringUtil.isNullOrBlank(iWebView.getUrl())) {
            return;
        }
        ActivityNavigator.startIntentSafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(iWebView.getUrl())));
    }

    /**
     * Without a message the share describes the page itself: its title serves as both title and
     * content, with the current url. With a message, ShareInfo builds the share from the message
     * and group, and a null result loads nothing into the dialog.
     */
    final void showShareOtherDialog(ChatMessage2 recMsg, GroupInfo group) {
        if (mShareOtherDialog == null) {
            mShareOtherDialog = new ShareOtherDialog(activity);
            mShareOtherDialog.setHideSms(true);
        }
        ShareInfo shareInfo;
        if (recMsg == null) {
            shareInfo = new ShareInfo();
            shareInfo.shareTitle = titleBar.getTopTitle();
            shareInfo.shareContent = titleBar.getTopTitle();
            shareInfo.shareUrl = iWebView == null ? null : iWebView.getUrl();
        } else {
            shareInfo = ShareInfo.getMediaMsgFromRecMsg(recMsg, group);
        }
        if (shareInfo != null) {
            mShareOtherDialog.loadShareItems(shareInfo);
        }
    }

    /**
     * Converts the search result into a PersonDetail, passing null to parserToPerson, and opens
     * the chat with that person.
     */
    final void gotoChatActivity(PersonInfo person) {
        PersonDetail detail = person.parserToPerson(null);
        ActivityNavigator.openChatWithPerson(activity, detail);
    }

    final void addAppToDatabase(com.dornemex.eas.eclite.model.AppInfo appInfo) {
        new SaveAppTask(this, appInfo).execute();
    }

    /**
     * Asks the app store for the secret of appId. Runs on a background thread; returns the JSON
     * text of the reply, or "" when there is none.
     */
    final String getAppSecretFromServer(String appId) {
        String result = "";
        try {
            HttpClient httpClient = HttpRemoter.getEmpRemoter().getHttpClient();
            // POST to the app store base url with a fixed path, carrying one form field, appId,
            // encoded as UTF-8.
            HttpPost post = new HttpPost(ShellPreferences2.getInstance().getAppStoreUrl() + "/lightapp-store/getAppSecret");
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("appId", appId));
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpClient.execute(post);
            // Only a 200 reply is read. For any other status the body is consumed so the
            // connection is released, and result keeps its initial value.
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                EntityUtils.consume(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ===== pictures and files =====

    final void gotoSetPic(int reqType) {
        // The items are the capture text and then the gallery text, so PicSourceClickListener
        // receives index 0 or 1 along with reqType; cancelling goes to PicSourceCancelListener.
        String[] items = new String[] { context.getString(R.string.photograph), context.getString(R.string.choose_picture) };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new PicSourceClickListener(this, reqType));
        builder.setOnCancelListener(new PicSourceCancelListener(this));
        builder.show();
    }

    /**
     * reqType 1 picks request code 9 and any other value picks 8; the activity sees that code in
     * its result.
     */
    final void gotoSetPicByCamera(int reqType) {
        getPicFromCapture(reqType == 1 ? 9 : 8);
    }

    /**
     * reqType 1 gives code 7 and any other value 2. FileSourceClickListener also uses 9 and 7 for
     * its camera and picture items, so those results arrive under the same codes as reqType 1.
     */
    final void gotoSetPicByGallery(int reqType) {
        getPicFromContent(reqType == 1 ? 7 : 2);
    }

    final void getPicFromCapture(int requestCode) {
        // A fresh file name for each capture. The camera writes into this file and getFile returns
        // it afterwards.
        file = new File(FileUtil.imageDir, CommonUtils.createImageFileName());
        CommonUtils.startCameraForResult(activity, requestCode, file);
    }

    final void getPicFromContent(int requestCode) {
        Intent intent = CommonUtils.createPickImageIntent(activity);
        // When no picker intent can be made, the held request is answered at once as a cancel
        // through a null result.
        if (intent == null) {
            callBack(null);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    final void getFileFromContent(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Files work the same way: when no app handles ACTION_GET_CONTENT for any type, the held
        // request is cancelled right away.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callBack(null);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void selectPic(JsRequest request, JsResponse response) {
        // The response is held first; SelectPicTask then reads the params and makes the choice on
        // the UI thread.
        holdResponse(request, response);
        activity.runOnUiThread(new SelectPicTask(this, request.getParams()));
    }

    @Override
    public void selectPicFileAndLocalFile() {
        // This call has no request of its own. If no picker exists, getPicFromContent and
        // getFileFromContent answer, through callBack, whatever request was held last; a cancelled
        // dialog reports to the JsActivity web view through onFileChosen.
        String[] items = new String[] { context.getString(R.string.photograph), context.getString(R.string.choose_picture), context.getString(R.string.choose_file) };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new FileSourceClickListener(this));
        builder.setOnCancelListener(new FileChooserCancelListener(this));
        builder.show();
    }

    @Override
    public void selectFile(JsRequest request, JsResponse response) {
        // The held request waits for MyFileActivity to return under code 4.
        holdResponse(request, response);
        activity.startActivityForResult(new Intent(activity, MyFileActivity.class), REQ_SHAREFILE_INFO);
    }

    @Override
    public void previewImage(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null) {
            failParams(response);
            return;
        }
        String current = params.optString("current");
        JSONArray urls = params.optJSONArray("urls");
        // current wins. Without it the first url is used: urls ["a.jpg","b.jpg"] with no current
        // open a.jpg. Only that one picture goes to MultiImagesFrameActivity, not the list.
        if (StringUtil.isNullOrBlank(current) && urls != null && urls.length() > 0) {
            current = urls.optString(0);
        }
        if (StringUtil.isNullOrBlank(current)) {
            failParams(response);
            return;
        }
        MultiImagesFrameActivity.openPicture(activity, current);
        response.setSuccess(true);
    }

    @Override
    public void showFile(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        // Only fileId is required. The other fields may be empty strings, since optString returns
        // "" for missing keys.
        if (params == null || StringUtil.isNullOrBlank(params.optString("fileId"))) {
            failParams(response);
            return;
        }
        DocInfo docInfo = new DocInfo();
        docInfo.fileID = params.optString("fileId");
        docInfo.fileName = params.optString("fileName");
        docInfo.fileExt = params.optString("fileExt");
        docInfo.fileDownloadUrl = params.optString("fileDownloadUrl");
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", docInfo);
        intent.putExtra("titleName", docInfo.fileName);
        activity.startActivity(intent);
        response.setSuccess(true);
    }

    @Override
    public void gotoMyFile(JsRequest request, JsResponse response) {
        activity.startActivity(new Intent(activity, MyFileActivity.class));
        response.setSuccess(true);
    }

    // ===== messages, people and chats =====

    @Override
    public void getMessageById(final JsRequest request, final JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null || StringUtil.isNullOrBlank(params.optString("msgId"))) {
            failParams(response);
            return;
        }
        // The response is held before the request goes out. MessageCallback keeps its own req and
        // resp, so its answer reaches this request even if another holdResponse replaces mReq in
        // the meantime.
        GroupMessageInfoRequest messageRequest = new GroupMessageInfoRequest();
        messageRequest.msgId = params.optString("msgId");
        // The null default leaves groupId null when the key is absent, instead of the empty string
        // optString gives otherwise.
        messageRequest.groupId = params.optString("groupId", null);
        holdResponse(request, response);
        RequestHelper.send(messageRequest, new MessageInfoResponse(), new MessageCallback(this, request, response));
    }

    private SearchRequest createPersonSearch(JSONObject params) {
        // openId is tried first and phone only when openId is blank, so params that carry both
        // search by openId. null when neither is given, which the callers turn into failParams.
        String keyword = params.optString("openId");
        if (StringUtil.isNullOrBlank(keyword)) {
            keyword = params.optString("phone");
        }
        if (StringUtil.isNullOrBlank(keyword)) {
            return null;
        }
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setKeyword(keyword);
        searchRequest.setBegin(0);
        return searchRequest;
    }

    @Override
    public void chat(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        SearchRequest searchRequest = params == null ? null : createPersonSearch(params);
        if (searchRequest == null) {
            failParams(response);
            return;
        }
        // The page gets success as soon as the search is sent. ChatPersonCallback receives the
        // search result with the response but not the request.
        RequestHelper.sendWithErrorDialog(activity, searchRequest, new PersonSearchResponse(), new ChatPersonCallback(this, response));
        response.setSuccess(true);
    }

    @Override
    public void personInfo(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        SearchRequest searchRequest = params == null ? null : createPersonSearch(params);
        if (searchRequest == null) {
            failParams(response);
            return;
        }
        // OpenPersonDetailCallback gets neither request nor response, so the immediate success is
        // the page's only answer.
        RequestHelper.sendWithErrorDialog(activity, searchRequest, new PersonSearchResponse(), new OpenPersonDetailCallback(this));
        response.setSuccess(true);
    }

    @Override
    public void gotoChat(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null) {
            failParams(response);
            return;
        }
        String groupId = params.optString("groupId");
        // A non-blank groupId is checked for existence and answered later by GroupChatCallback;
        // otherwise the call is handled like chat, which needs openId or phone.
        if (!StringUtil.isNullOrBlank(groupId)) {
            boolean isPopToRoot = params.optBoolean("isPopToRoot", false);
            holdResponse(request, response);
            new GroupIdChecker(new GroupChatCallback(this, groupId, isPopToRoot, response, request), groupId).checkGroupExist(groupId);
            return;
        }
        chat(request, response);
    }

    @Override
    public void phoneCall(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        String phoneNumber = params == null ? null : params.optString("phoneNumber");
        if (StringUtil.isNullOrBlank(phoneNumber)) {
            failParams(response);
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        ActivityNavigator.startIntentSafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        response.setSuccess(true);
    }

    @Override
    public void getPersonInfo(JsRequest request, JsResponse response) throws JSONException {
        // Needs no params. A JSONException from put reaches the caller, as the throws clause
        // allows.
        CurrentUser user = CurrentUser.get();
        JSONObject json = new JSONObject();
        json.put("openId", user.openId);
        json.put("personId", user.id);
        json.put("name", user.name);
        json.put("photoUrl", user.open_photoUrl);
        json.put("eid", user.open_eid);
        json.put("companyName", user.open_companyName);
        json.put("department", user.department);
        json.put("jobTitle", user.jobTitle);
        response.setSuccess(true);
        response.setData(json);
    }

    @Override
    public void getPersonDepartment(JsRequest request, JsResponse response) {
        try {
            JSONArray depts = new JSONArray();
            // One entry for each of the current user's departments, in list order; an empty list
            // gives "departments": [].
            for (DepartmentInfo info : CurrentUser.get().depts) {
                JSONObject dept = new JSONObject();
                dept.put("departmentId", info.getDepartmentId());
                dept.put("departmentName", info.getDepartmentName());
                dept.put("jobTitle", info.jobTitle);
                depts.put(dept);
            }
            JSONObject json = new JSONObject();
            json.put("departments", depts);
            response.setSuccess(true);
            response.setData(json);
        } catch (JSONException e) {
            failParams(response);
        }
    }

    @Override
    public void fetchAvatar(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        String personId = params == null ? null : params.optString("personId");
        String avatarUrl;
        // Without personId the current user's photo url is returned. Otherwise the person has to
        // be in PersonCacheItem, or the call fails with a fixed error text.
        if (StringUtil.isNullOrBlank(personId)) {
            avatarUrl = CurrentUser.get().open_photoUrl;
        } else {
            PersonDetail person = PersonCacheItem.getPersonDetail(personId);
            if (person == null) {
                response.setSuccess(false);
                response.setError("\u7528\u6237\u4e0d\u5b58\u5728");
                return;
            }
            avatarUrl = person.photoUrl;
        }
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a person without a photo url gives data
            // without "avatarUrl".
            json.put("avatarUrl", avatarUrl);
            response.setSuccess(true);
            response.setData(json);
        } catch (JSONException e) {
            failParams(response);
        }
    }

    @Override
    public void getAdminOpenId(JsRequest request, JsResponse response) {
        AdminByEidRequest adminRequest = new AdminByEidRequest();
        // Asks for the admins of the current user's company, open_eid; AdminOpenIdCallback gets
        // both the request and the response.
        adminRequest.eid = CurrentUser.get().open_eid;
        holdResponse(request, response);
        RequestHelper.send(adminRequest, new OpenIdsResponse(), new AdminOpenIdCallback(this, response, request));
    }

    @Override
    public void selectPerson(JsRequest request, JsResponse response) {
        // Single choice under code 1. selectPersons below is the multiple-choice variant with a
        // whitelist, under code 12.
        holdResponse(request, response);
        Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
        intent.putExtra("intent_isfrom_light_app_selectPerson", true);
        intent.putExtra("is_multiple_choice", false);
        activity.startActivityForResult(intent, REQ_SELECTED_FROM);
    }

    @Override
    public void selectPersons(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
        intent.putExtra("intent_isfrom_light_app_selectPerson", true);
        intent.putExtra("is_multiple_choice", true);
        // The whitelist is passed as an ArrayList of ids; it is empty when the page gives none.
        intent.putStringArrayListExtra("extra_whitelist_lightapp", whitelist(request.getParams()));
        activity.startActivityForResult(intent, REQ_SELECTED_FROM_BLACK);
    }

    @Override
    public void selectOrg(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        JSONObject params = request.getParams();
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        // isMulti defaults to false, also when params are missing; the result comes back under
        // code 6. selectDepts always allows multiple choice and uses code 11.
        intent.putExtra("is_multiple_choice", params != null && params.optBoolean("isMulti", false));
        activity.startActivityForResult(intent, REQ_DEPARTMENT_FROM);
    }

    @Override
    public void selectDepts(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        intent.putExtra("is_multiple_choice", true);
        intent.putStringArrayListExtra("extra_whitelist_lightapp", whitelist(request.getParams()));
        activity.startActivityForResult(intent, REQ_DEPARTMENT_FROM_BLACK);
    }

    /**
     * The ids of params' "whiteList" array; empty without one.
     */
    private static ArrayList<String> whitelist(JSONObject params) {
        // Blank entries are dropped, so ["a","","b"] gives [a, b]; entries that are not strings
        // come back in their string form through optString.
        ArrayList<String> ids = new ArrayList<String>();
        JSONArray array = params == null ? null : params.optJSONArray("whiteList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String id = array.optString(i);
                if (!StringUtil.isNullOrBlank(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    // ===== location =====

    @Override
    public void getCurrentPosition(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        // The held request is answered once the handler has done its work; getCurrentLatLon and
        // getLocation go through this same call.
        locationHandler.sendEmptyMessage(0);
    }

    @Override
    public void getCurrentLatLon(JsRequest request, JsResponse response) {
        getCurrentPosition(request, response);
    }

    @Override
    public void getLocation(JsRequest request, JsResponse response) {
        getCurrentPosition(request, response);
    }

    @Override
    public void selectLocation(final JsRequest request, final JsResponse response) {
        holdResponse(request, response);
        // The picked place comes back under code 13.
        activity.startActivityForResult(new Intent(activity, SelectLocationActivity.class), REQ_LOCATION_FROM_BLACK);
    }

    // ===== device =====

    @Override
    public void getNetworkType(JsRequest request, JsResponse response) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("network_type", DeviceInfo.getNetworkType(context));
        response.setSuccess(true);
        response.setData(json);
    }

    @Override
    public void scanQRCode(JsRequest request, JsResponse response) {
        // The scanner returns the text as "qrcode_string_data"; leaving it answers a cancel.
        holdResponse(request, response);
        Intent intent = new Intent(activity, QrCodeCameraPreviewActivity.class);
        intent.putExtra("source", "is_from_lightapp");
        activity.startActivityForResult(intent, REQ_QRCODE_FROM);
    }

    @Override
    public void rotateUI(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        String orientation = params == null ? null : params.optString("orientation");
        // Only the exact strings "landscape" and "portrait" are accepted. Anything else, a missing
        // param included, fails and leaves the orientation as it was.
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            failParams(response);
            return;
        }
        response.setSuccess(true);
    }

    @Override
    public void getExistApps(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        JSONArray apps = params == null ? null : params.optJSONArray("apps");
        if (apps == null) {
            failParams(response);
            return;
        }
        try {
            JSONObject exist = new JSONObject();
            // Maps each non-blank package name to whether it is installed. For example
            // ["a.b","c.d"] with only a.b installed gives {"exist":{"a.b":true,"c.d":false}}; a
            // repeated name ends as a single key.
            for (int i = 0; i < apps.length(); i++) {
                String packageName = apps.optString(i);
                if (!StringUtil.isNullOrBlank(packageName)) {
                    exist.put(packageName, AppUtils.isPackageInstalled(context, packageName));
                }
            }
            JSONObject json = new JSONObject();
            json.put("exist", exist);
            response.setSuccess(true);
            response.setData(json);
        } catch (JSONException e) {
            failParams(response);
        }
    }

    /**
     * Opens the installed app named by "packageName" (with "data" as its uri when given). An app
     * that is not installed fails the request and offers its "downloadUrl".
     */
    @Override
    public void gotoApp(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        String packageName = params == null ? null : params.optString("packageName");
        if (StringUtil.isNullOrBlank(packageName)) {
            failParams(response);
            return;
        }
        if (AppUtils.isPackageInstalled(context, packageName)) {
            // The package's launch intent is replaced by a VIEW intent for "data", limited to that
            // package, when data is given. getLaunchIntentForPackage returns null for a package
            // without a launcher entry; that case falls through to the not-installed failure
            // below.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            String data = params.optString("data");
            if (!StringUtil.isNullOrBlank(data)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                intent.setPackage(packageName);
            }
            if (intent != null) {
                ActivityNavigator.startIntentSafely(activity, intent);
                response.setSuccess(true);
                return;
            }
        }
        response.setSuccess(false);
        response.setError("\u5e94\u7528\u672a\u5b89\u88c5");
        // Error code 1 marks an app that is not installed, unlike -1 for bad params.
        response.setErrorCode(1);
        String downloadUrl = params.optString("downloadUrl");
        if (!StringUtil.isNullOrBlank(downloadUrl)) {
            AppInfo appInfo = new AppInfo();
            appInfo.appName = params.optString("appName", packageName);
            appInfo.url = downloadUrl;
            // The install offer is posted to installHandler with what 2 and shown from its looper
            // after this method returns; without downloadUrl the page gets only the failure.
            Message msg = installHandler.obtainMessage(2, appInfo);
            installHandler.sendMessage(msg);
        }
    }

    // ===== voice =====

    @Override
    public void startRecord(JsRequest request, JsResponse response) {
        // Each voice call holds the response and then gives the request, the response and the web
        // view to a separate operation object that works on them.
        holdResponse(request, response);
        new StartRecordOperation(activity, iWebView).start(request, response);
    }

    @Override
    public void stopRecord(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        new StopRecordOperation(activity, iWebView).start(request, response);
    }

    /**
     * Plays localId; the answer comes when playing ends. The handler is kept so that it still
     * hears the end.
     */
    @Override
    public void playVoice(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        audioPlayStateHandler = new AudioPlayStateHandler(activity, iWebView);
        audioPlayStateHandler.handleIsPlaying(request, response);
    }

    @Override
    public void pauseVoice(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        new AudioPauseHandler(activity, iWebView).handlePauseRequest(request, response);
    }

    @Override
    public void stopVoice(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        new PlayAudioOperation(activity, iWebView).play(request, response);
    }

    @Override
    public void uploadVoice(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        new UploadOperation(iWebView, activity).upload(request, response);
    }

    @Override
    public void downloadVoice(JsRequest request, JsResponse response) {
        holdResponse(request, response);
        new SharePlayJoinHandler(iWebView).handleShareplayRequest(request, response, context);
    }

    // ===== title bar and page =====

    @Override
    public void createPop(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null) {
            failParams(response);
            return;
        }
        // popTitle and popTitleCallBackId are read here, as empty strings when absent, and passed
        // with the full params to CreatePopTask on the UI thread.
        holdResponse(request, response);
        activity.runOnUiThread(new CreatePopTask(this, params, params.optString("popTitle"), params.optString("popTitleCallBackId"), request, response));
    }

    @Override
    public void closePop(JsRequest request, JsResponse response) {
        // Here and in the other view calls below, the page gets success at once, before the posted
        // task has run.
        activity.runOnUiThread(new ClosePopTask(this));
        response.setSuccess(true);
    }

    @Override
    public void showOptionMenu(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new ShowOptionMenuTask(this));
        response.setSuccess(true);
    }

    @Override
    public void hideOptionMenu(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new HideOptionMenuTask(this));
        response.setSuccess(true);
    }

    @Override
    public void hideWebViewTitle(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new ClearTitleTask(this));
        response.setSuccess(true);
    }

    @Override
    public void setWebViewTitle(JsRequest request, JsResponse response) {
        // has() also accepts a title that is present but empty or null; only a missing key fails.
        if (request.getParams() == null || !request.getParams().has("title")) {
            failParams(response);
            return;
        }
        activity.runOnUiThread(new SetTitleTask(this, request));
        response.setSuccess(true);
    }

    @Override
    public void setWebViewTitleBar(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new TitleBarVisibilityTask(this, request.getParams()));
        response.setSuccess(true);
    }

    /**
     * Shows the department a page is about as the title: params "name".
     */
    @Override
    public void setDepartmentHeader(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null || StringUtil.isNullOrBlank(params.optString("name"))) {
            failParams(response);
            return;
        }
        activity.runOnUiThread(new HeaderTitle(this, params.optString("name")));
        response.setSuccess(true);
    }

    @Override
    public void hideNavigationBar(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new HideNavigationBarTask(this));
        response.setSuccess(true);
    }

    @Override
    public void showNavigationBar(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new ShowNavigationBarTask(this));
        response.setSuccess(true);
    }

    @Override
    public void disableUseWideViewPort(JsRequest request, JsResponse response) {
        activity.runOnUiThread(new DisableWideViewPortTask(this));
        response.setSuccess(true);
    }

    /**
     * From now on the back button asks the page, through this request, instead of going back.
     */
    @Override
    public void defback(JsRequest request, JsResponse response) {
        // The pair is kept here and copied into a JsActivity host along with backCallbackEnabled.
        // The response stays open for later back presses, so setReloading keeps the web view from
        // answering it now.
        backReq = request;
        backResp = response;
        if (activity instanceof JsActivity) {
            ((JsActivity) activity).backReq = request;
            ((JsActivity) activity).backResp = response;
            ((JsActivity) activity).backCallbackEnabled = true;
        }
        if (iWebView != null && request != null && request.getMethod() != null) {
            iWebView.setReloading(true);
        }
        // BackHandlerTask then runs on the UI thread.
        activity.runOnUiThread(new BackHandlerTask(this));
    }

    /**
     * Gives the back button back its own behaviour. A new page calls this with no request.
     */
    @Override
    public void resetDefback(JsRequest request, JsResponse response) {
        // Clears both copies and turns the host's back callback off; response is checked for null
        // because of the call that passes none.
        backReq = null;
        backResp = null;
        if (activity instanceof JsActivity) {
            ((JsActivity) activity).backReq = null;
            ((JsActivity) activity).backResp = null;
            ((JsActivity) activity).backCallbackEnabled = false;
        }
        if (response != null) {
            response.setSuccess(true);
        }
    }

    @Override
    public void close(JsRequest request, JsResponse response) {
        // Success is set before finish, so the answer is filled in while the activity is going
        // away; closeWebView behaves the same way.
        response.setSuccess(true);
        activity.finish();
    }

    @Override
    public void closeWebView(JsRequest request, JsResponse response) {
        close(request, response);
    }

    /**
     * The page reports that joining finished: its params go back to the screen that opened it.
     */
    @Override
    public void joinBandCallback(JsRequest request, JsResponse response) {
        Intent intent = new Intent();
        // The params go back as a JSON string under "data", with no extra when there are none;
        // RESULT_OK is set before finish so the opening screen receives it.
        if (request.getParams() != null) {
            intent.putExtra("data", request.getParams().toString());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        response.setSuccess(true);
        activity.finish();
    }

    // ===== apps, sharing, company =====

    @Override
    public void localFunction(JsRequest request, JsResponse response) {
        // Everything, the answer included, is left to OpenNativeScreenTask on the UI thread.
        activity.runOnUiThread(new OpenNativeScreenTask(this, request, response));
    }

    @Override
    public void iAppRevision(JsRequest request, JsResponse response) {
        // Only a JsActivity host handles this; any other host fails with code -1 and a fixed error
        // text.
        if (activity instanceof JsActivity) {
            ((JsActivity) activity).iAppRevision(request, response);
            return;
        }
        response.setSuccess(false);
        response.setError("\u5f53\u524d\u9875\u9762\u4e0d\u652f\u6301\u7b7e\u540d");
        response.setErrorCode(-1);
    }

    @Override
    public void startSignFeedback(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        // Needs params and a JsActivity host. The request is stored both as the activity's back
        // pair and through holdResponse, and the result comes back under code 30.
        if (params == null || !(activity instanceof JsActivity)) {
            failParams(response);
            return;
        }
        ((JsActivity) activity).backReq = request;
        ((JsActivity) activity).backResp = response;
        holdResponse(request, response);
        ArrayList<String> tags = new ArrayList<String>();
        JSONArray array = params.optJSONArray("tags");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Tags are kept as given, blanks included, unlike whitelist.
                tags.add(array.optString(i));
            }
        }
        MobileCheckInFeedbackActivity.launchForResult(activity, params.optString("checkinId"), params.optString("type"), tags, REQ_SIGN_FEEDBACK);
    }

    @Override
    public void addCloudApp(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null || StringUtil.isNullOrBlank(params.optString("appId"))) {
            failParams(response);
            return;
        }
        // AddCloudAppTask runs on a new plain thread and receives neither request nor response, so
        // the page's only answer is the immediate success.
        new Thread(new AddCloudAppTask(this, params.optString("appId"), params.optString("appName"), params.optString("appIcoUri"), params.optString("appAdress"))).start();
        response.setSuccess(true);
    }

    @Override
    public void openCloudApp(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null || StringUtil.isNullOrBlank(params.optString("appId"))) {
            failParams(response);
            return;
        }
        // title and urlParam are null when absent, not empty strings.
        LightAppLauncher.launch(activity, params.optString("appId"), params.optString("title", null), params.optString("urlParam", null));
        response.setSuccess(true);
    }

    /**
     * Shares to the outside: the share dialog filtered by "shareWay", the content by "shareType".
     */
    @Override
    public void socialShare(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        if (params == null) {
            failParams(response);
            return;
        }
        // The response is held and SocialShareTask gets both the request and the response on the
        // UI thread, so it can answer later, for example through callBackShare.
        holdResponse(request, response);
        activity.runOnUiThread(new SocialShareTask(this, params, request, response));
    }

    /**
     * Shares the page's text (or title and url) into a chat the user picks.
     */
    @Override
    public void share(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        // text wins. Otherwise the title and url are joined with a space, so title "Report" with
        // url "u" gives "Report u"; without a url param the current page url is used, and a blank
        // title leaves just the url.
        String shareText = params == null ? null : params.optString("text");
        if (StringUtil.isNullOrBlank(shareText)) {
            String url = params == null ? null : params.optString("url");
            if (StringUtil.isNullOrBlank(url) && iWebView != null) {
                url = iWebView.getUrl();
            }
            String pageTitle = params == null ? "" : params.optString("title");
            shareText = StringUtil.isNullOrBlank(pageTitle) ? url : pageTitle + " " + url;
        }
        // Fails only when there is no text and neither a url nor a page url.
        if (StringUtil.isNullOrBlank(shareText)) {
            failParams(response);
            return;
        }
        Intent intent = new Intent(activity, ForwardingSelectActivity.class);
        intent.putExtra("from_outside_text", shareText);
        activity.startActivity(intent);
        response.setSuccess(true);
    }

    @Override
    public void switchCompany(JsRequest request, JsResponse response) {
        JSONObject params = request.getParams();
        String eid = params == null ? null : params.optString("eid");
        if (StringUtil.isNullOrBlank(eid)) {
            failParams(response);
            return;
        }
        // refreshPublicInfo gets the eid, and the page gets success without waiting for it.
        ActivityNavigator.refreshPublicInfo(activity, eid);
        response.setSuccess(true);
    }

    @Override
    public void quitCompany(JsRequest request, JsResponse response) {
        activity.startActivity(new Intent(activity, QuitWorkPlaceActivity.class));
        response.setSuccess(true);
    }
}
