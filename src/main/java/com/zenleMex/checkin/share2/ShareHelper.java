/*
 * Sends a ShareInfo to the target chosen in dispatchShare: QQ, WeChat, SMS, the colleague share
 * page, the forwarding picker or the sign-in status screen. QQ shares fill a Bundle and run
 * QqShareTask on a new thread, whose QqShareListener calls back into reportQqShare. WeChat shares
 * build a WXMediaMessage and send it through the static wxApi, except a webpage whose icon must
 * first be downloaded, which WebpageThumbCallback sends instead. The QQ and WeChat SDK objects are
 * created on first use.
 */
package com.zenleMex.checkin.share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenleMex.checkin.attendance.ShareInfo;
import com.zenleMex.checkin.message.AppCardMessage;
import com.zenleMex.checkin.message.FileMessage;
import com.zenleMex.checkin.message.NewsMultiMessage;
import com.zenleMex.checkin.sync.ChatMessage;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.Base64Encoder;
import com.melvenix.android.util.BitmapUtils;
import com.melvenix.android.util.CloudHubUtil;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ShareConstants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 分享助手
 */
public class ShareHelper {

    /**
     * Side length in pixels of the square WeChat image thumbnail. Both sides are forced to this
     * value, so a 300 x 200 photo is stretched to 150 x 150 rather than cropped.
     */
    private final int thumbSize = 150;
    /**
     * Set by initQq and read by QqShareTask on its worker thread.
     */
    QQShare qqShare;
    /**
     * Static, so one API object is shared by every helper and by WebpageThumbCallback, built from
     * the first context given to initWeChat.
     */
    static IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Null unless the constructor got an Activity; toasts, SDK setup and the SMS, colleague and
     * forwarding launches all read it.
     */
    Activity mActivity;


    public ShareHelper(Context mContext) {
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
    }

    /**
     * Returns the first non-empty capture group 1 that reExpr finds in source, or source unchanged
     * when either is empty or no match has one. Example: "Join [Team A] now" with "\\[(.*?)\\]"
     * returns "Team A". A pattern without a group throws IndexOutOfBoundsException once it
     * matches.
     */
    private String extractGroup(String source, String reExpr) {
        String result = source;
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(reExpr)) {
            Pattern pattern = Pattern.compile(reExpr);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    result = matcher.group(1);
                    break;
                }
            }
        }
        return result;
    }

    private void initQq(Context mContext) {
        if (qqShare == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            qqShare = new QQShare(mContext, tencent.getQQToken());
        }
    }

    private void initWeChat(Context context) {
        // Checks the static field, so only the first call across all helpers creates and registers
        // the API.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Opens the CloudHub share page with a webpage bundle built from the share's title, content
     * and URL, with this app's name as the source.
     */
    public static void shareWebpageToColleague(Activity sharePageActivity, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "shareColleague");
        bundle.putString("from", sharePageActivity.getResources().getString(R.string.app_name));
        bundle.putString("type", "webpage");
        bundle.putString("title", shareInfo.shareTitle);
        bundle.putString("content", shareInfo.shareContent);
        bundle.putString("webpageUrl", shareInfo.shareUrl);
        CloudHubUtil.openCloudHub(sharePageActivity, bundle, CloudHubUtil.CloudHubPage.SHARE);
    }

    /**
     * The bundle starts as "text" with the message content. Types 6 and 7 become webpage shares,
     * file messages become image or file shares with fixed resource text, and other types stay
     * text. Nothing opens for a null message, for type 4, for type 6 without attachments or for
     * type 7 without paramJson. Types 2, 6 and 7 are tested before isFileMsg, so they never reach
     * the file branch.
     */
    public static void shareMessageToColleague(Activity sharePageActivity, ChatMessage handlerMessage, int msgAppearAtCloud) {
        Bundle bundle = new Bundle();
        if (null != handlerMessage) {
            String shareContent = handlerMessage.content;
            bundle.putString("type", "text");
            if (handlerMessage.msgType != 4) {
                if (handlerMessage.msgType == 6) {
                    bundle.putString("type", "webpage");
                    NewsMultiMessage multiMessage = new NewsMultiMessage(handlerMessage);
                    // Only the first attachment is shared.
                    if (multiMessage.attaches == null || multiMessage.attaches.size() == 0) {

                        return;
                    }
                    bundle.putString("title", multiMessage.attaches.get(0).title);
                    bundle.putString("content", multiMessage.attaches.get(0).text);
                    bundle.putString("webpageUrl", multiMessage.attaches.get(0).url);
                } else if (handlerMessage.msgType == 7) {
                    bundle.putString("type", "webpage");
                    if (TextUtils.isEmpty(handlerMessage.paramJson)) {

                        return;
                    }
                    AppCardMessage cardMsg = new AppCardMessage(handlerMessage);
                    bundle.putString("title", cardMsg.title);
                    bundle.putString("content", cardMsg.content);
                    bundle.putString("webpageUrl", cardMsg.webpageUrl);
                } else if (handlerMessage.msgType == 2) {
                    bundle.putString("type", "text");
                } else if (handlerMessage.isFileMsg()) {
                    // Without paramJson, a file message goes out as plain text with its original
                    // content.
                    if (!TextUtils.isEmpty(handlerMessage.paramJson)) {
                        FileMessage fileMessage = new FileMessage(handlerMessage);
                        // The extension picks an image share (id under "pictures") or a file share
                        // (id under "attachments"); both carry the file name.
                        if (StringUtils3.isImageExtension(fileMessage.ext)) {
                            shareContent = sharePageActivity.getString(R.string.ext_454);
                            bundle.putString("type", "image");
                            bundle.putString("pictures", fileMessage.fileId);
                        } else {
                            shareContent = sharePageActivity.getString(R.string.ext_455);
                            bundle.putString("type", "file");
                            bundle.putString("attachments", fileMessage.fileId);
                        }
                        bundle.putString("attachmentsNames", fileMessage.name);
                    }
                }
                // Set after the branches so that the resource text chosen for files replaces the
                // message content.
                bundle.putString("content", shareContent);
                bundle.putString("source", "shareColleague");
                bundle.putString("from", sharePageActivity.getResources().getString(R.string.app_name));
                CloudHubUtil.openCloudHub(sharePageActivity, bundle, CloudHubUtil.CloudHubPage.SHARE);
            }
        }
    }

    /**
     * Sends text (type 1), an image from a local path or from thumbData (type 2), or a webpage
     * (type 3). Returns with a toast when WeChat is missing or the image path does not exist. A
     * webpage without thumbData but with an icon URL is sent later by WebpageThumbCallback;
     * otherwise the request goes out here, followed by the statistics flag and the stored success
     * toast.
     */
    private void shareToWeChat(final ShareInfo shareData, final String shareSuccToast) {
        if (null == shareData) {
            return;
        }

        if (shareData.isShareToFriendCircle) {
        }

        if (!DeviceInfo.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.showToast(DeviceInfo.getAppContext(),
                    mActivity.getString(R.string.toast_54));
            return;
        }
        initWeChat(mActivity);
        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (shareData.shareType) {
            case 1:
                WXTextObject textObj = new WXTextObject();
                // The built text serves as both the text object and the description.
                textObj.text = ShareInfo.buildShareContent(shareData);
                msg.mediaObject = textObj;
                msg.description = ShareInfo.buildShareContent(shareData);
                req.transaction = buildTransaction("text");
                break;
            case 2:
                if (shareData.sharePhotoUrl != null) {
                    if (!new File(shareData.sharePhotoUrl).exists()) {
                        ToastUtils.showToast(DeviceInfo.getAppContext(),
                                mActivity.getString(R.string.toast_55));
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(shareData.sharePhotoUrl);
                    msg.mediaObject = imgObj;
                    // The full image is decoded only to make the thumbnail; the image object
                    // itself points at the file path.
                    Bitmap bmp = BitmapFactory.decodeFile(shareData.sharePhotoUrl);
                    if (null != bmp && !bmp.isRecycled()) {
                        // The full-size bitmap is recycled right after scaling, so only the scaled
                        // copy ends up in thumbData. A photo already at the thumbnail size comes
                        // back as the same bitmap, which is kept for thumbData.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
                        if (thumbBmp != bmp) {
                            bmp.recycle();
                        }
                        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
                    }
                } else if (shareData.thumbData != null && shareData.thumbData.length > 0) {
                    msg.thumbData = shareData.thumbData;
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.imageData = shareData.thumbData;
                    msg.mediaObject = imgObj;
                }
                req.transaction = buildTransaction("img");
                break;
            case 3:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareData.shareUrl;
                msg.mediaObject = webpage;
                msg.title = shareData.shareTitle;
                msg.description = shareData.shareContent;
                // Given thumbData is used as is. Otherwise an icon URL starts an asynchronous load
                // and this method returns, leaving the transaction, scene, send and statistics to
                // the callback.
                if (shareData.thumbData != null && shareData.thumbData.length > 0) {
                    msg.thumbData = shareData.thumbData;
                } else {
                    if (shareData.shareIconUrl != null) {
                        ImageLoaderUtils.loadBitmap(shareData.shareIconUrl,
                                new WebpageThumbCallback(this, msg, req, shareData));
                        return;
                    }
                }
                // Reached with thumbData or with no icon URL at all; in the latter case the link
                // is sent without a thumbnail.
                req.transaction = buildTransaction("web");
                break;
        }
        req.message = msg;
        if (shareData.isShareToFriendCircle) {
            //分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //分享给好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
        // Types 1 and 2 set separate invite flags; other values record nothing.
        if (shareData.shareStatisticsType == 1) {
            AppSettings.setLinkInvitesWx(true);
        } else if (shareData.shareStatisticsType == 2) {
            AppSettings.setFaceInvitesWx(true);
        }
        // A null or empty toast is stored as an empty string, which overwrites the toast from an
        // earlier share.
        if (TextUtils.isEmpty(shareSuccToast)) {
            AppSettings.setWxShareSuccToast("");
        } else {
            AppSettings.setWxShareSuccToast(shareSuccToast);
        }
    }

    /**
     * Called by QqShareListener after a completed QQ share, with the string chosen for the
     * statistics type as the map value.
     */
    void reportQqShare(final Activity activity, final String entryId) {
        HashMap<String, String> extParams = new HashMap<String, String>();
        extParams.put(DeviceInfo.getAppString(R.string.contact_invited_success_type), entryId);
    }

    /**
     * Starts one new thread per call; the statistics type becomes QqShareTask.shareType for the
     * listener.
     */
    private void shareToQqAsync(Bundle bundle, final int statisticsType) {
        Thread asyncThread = new Thread(new QqShareTask(this, bundle, statisticsType));
        asyncThread.start();
    }

    /**
     * 生成一个用于识别分享内容的字符串。
     *
     * @param shareType 分享类型，目前可以为"text"、"img"、"web"中的一个
     * @return 用于识别分享内容的字符串
     */
    public static String buildTransaction(final String shareType) {
        // Appends the current epoch milliseconds to the type, so "web" gives "web" followed by
        // that number, and null gives the number alone. The same type requested twice in one
        // millisecond gives the same string.
        return (shareType == null) ? String.valueOf(System.currentTimeMillis()) : shareType + System.currentTimeMillis();
    }

    /**
     * Handles image (type 2) and webpage (type 3) shares. A null or text share returns at once,
     * and a missing QQ app shows a toast.
     */
    private void shareViaQq(final ShareInfo shareData) {
        if (null == shareData) {
            return;
        }

        if (shareData.shareType == 1) {
            return;
        }

        if (!DeviceInfo.isPackageInstalled("com.tencent.mobileqq")) {
            ToastUtils.showToast(DeviceInfo.getAppContext(),
                    mActivity.getString(R.string.toast_53));
            return;
        }
        initQq(mActivity);
        final Bundle bundle = new Bundle();
        switch (shareData.shareType) {
            case 2:
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", shareData.sharePhotoUrl);
                break;
            case 1:
                break;
            case 3:
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareData.shareTitle);
                // The summary is the first group of the invite_ling_qq_fixed pattern in the
                // content, or the whole content when nothing matches.
                String summary = extractGroup(shareData.shareContent, mActivity.getString(R.string.invite_ling_qq_fixed));
                bundle.putString("summary", summary);
                // Left out entirely when there is no URL.
                if (shareData.shareUrl != null) {
                    bundle.putString("targetUrl", shareData.shareUrl);
                }
                bundle.putString("imageUrl", shareData.shareIconUrl);
                break;
        }
        bundle.putInt("cflag", 2);
        shareToQqAsync(bundle, shareData.shareStatisticsType);
    }

    /**
     * dispatchShare uses this for the moments target after setting isShareToFriendCircle; the
     * stored success toast is cleared.
     */
    private void shareViaWeChat(final ShareInfo shareData) {
        shareToWeChat(shareData, null);
    }

    private void shareNoOp(final ShareInfo shareData) {
    }

    /**
     * Opens the SMS composer with no recipient. Type 3 puts the bracketed title, the content and
     * the URL on CRLF-separated lines, e.g. "【Event】", "Join us", "u"; other types send the
     * content alone.
     */
    private void shareViaSms(final ShareInfo shareData) {
        if (null == shareData) {
            return;
        }
        String shareContent = shareData.shareContent;
        if (shareData.shareType == 3) {
            shareContent = "【" + shareData.shareTitle + "】" + "\r\n" + shareData.shareContent
                    + "\r\n" + shareData.shareUrl;
        }

        //Once you have the Uri, you just have to pass it to a Intent Constructor with the ACTION_SENDTO action, like this:
        Uri smsUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", shareContent);
        mActivity.startActivity(intent);
    }

    /**
     * Without a shareHandler message the share goes out as a webpage; with one, that chat message
     * is shared instead.
     */
    private void shareToColleague(final ShareInfo shareData) {
        if (null == shareData) {
            return;
        }
        if (shareData.shareHandler == null) {
            shareWebpageToColleague(mActivity, shareData);
        } else {
            shareMessageToColleague(mActivity, shareData.shareHandler, 0);
        }
    }

    /**
     * Opens the forwarding picker with a light-app bundle. shareSource fills title, text and
     * theme, shareContent fills content and cellContent, and thumbData travels Base64-encoded.
     */
    private void shareToForwarding(final ShareInfo shareData) {
        if (null == shareData) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("shareType", ShareConstants.ShareContentType.LIGHT_APP.value());
        bundle.putString("title", shareData.shareSource);
        bundle.putString("text", shareData.shareSource);
        bundle.putString("theme", shareData.shareSource);
        bundle.putString("content", shareData.shareContent);
        bundle.putString("cellContent", shareData.shareContent);
        bundle.putString("sharedObject", ShareConstants.ShareTarget.ALL.value());
        bundle.putString("thumbData", Base64Encoder.encode(shareData.thumbData));
        bundle.putString("webpageUrl", shareData.shareUrl);
        bundle.putString("appName", shareData.shareAppName);
        bundle.putString("appId", "YOUR_LIGHT_APP_ID");
        ActivityNavigator.startActivityWithBundle(mActivity, ForwardingSelectActivity.class, bundle);
    }

    /**
     * Opens the status composer with the coordinates, the place name and a sign-in text built from
     * the time and resource strings. Date reads hours and minutes in the default time zone.
     * Minutes are zero-padded and hours are not, so 9:05 shows as "9:05". Uses the given context,
     * not mActivity.
     */
    public void shareToSignIn(ShareInfo data, Context context) {
        Date datetime = new Date(data.datetime);
        String defaultTitle = context.getResources().getString(R.string.moving_signin).toString() + datetime.getHours() + ":" + (datetime.getMinutes() > 9 ? "" : "0") + datetime.getMinutes()
                + context.getResources().getString(R.string.im_at).toString() + data.featureName + context.getResources().getString(R.string.sigin).toString();
        String content = StringUtils2.defaultIfNull(null, defaultTitle);

        Intent intent = new Intent();
        intent.putExtra("cfs", true);
        intent.putExtra("lat", data.latitude);
        intent.putExtra("lon", data.longitude);
        intent.putExtra("content", content);
        intent.putExtra("feature", data.featureName);
        intent.setClass(context, StatusNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Routes by shareTarget: 1 QQ, 2 WeChat chat with the success toast, 3 shareNoOp, 4 SMS, 5
     * colleagues, 6 forwarding, 7 WeChat moments, 8 sign-in status; other values and a null share
     * do nothing.
     */
    public void dispatchShare(final ShareInfo shareData, String shareSuccToast, Context mContext) {
        if (null == shareData) {
            return;
        }
        switch (shareData.shareTarget) {
            case 1:
                shareViaQq(shareData);
                break;
            case 2:
                shareToWeChat(shareData, shareSuccToast);
                break;
            case 3:
                shareNoOp(shareData);
                break;
            case 4:
                shareViaSms(shareData);
                break;
            case 5:
                shareToColleague(shareData);
                break;
            case 6:
                shareToForwarding(shareData);
                break;
            case 7:
                // Mutates the caller's ShareInfo, so the flag stays set if that object is shared
                // again.
                shareData.isShareToFriendCircle = true;
                shareViaWeChat(shareData);
                break;
            case 8:
                shareToSignIn(shareData, mContext);
                break;
        }
    }

    public void shareWithDefault(final ShareInfo shareData, Context mContext) {
        dispatchShare(shareData, null, mContext);
    }
}
