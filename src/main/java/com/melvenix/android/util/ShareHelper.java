/*
 * Sends a ShareInfo to QQ, WeChat, Weibo or SMS, with share routing on shareTarget. QQ and WeChat
 * go through their SDKs, which are set up lazily on first use; Weibo and SMS go through the Umeng
 * social service. Each path logs an analytics event first and, where it needs a client app, checks
 * that it is installed. Results come back through QQShareListener, UmengPostListener and
 * WxShareImageCallback, which read the package-private fields wxApi, qqShare and mActivity.
 * release drops the QQ objects, so a later QQ share builds them again.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareHelper {
    /**
     * Static, so one WeChat API object is registered per process and shared by every ShareHelper
     * and by WxShareImageCallback.
     */
    static IWXAPI wxApi;

    public UMSocialService umService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Edge in pixels of the square thumbnail built from a local image for WeChat.
     */
    private final int thumbSize = 150;
    QQShare qqShare;

    private Tencent tencent;

    /**
     * Stays null when the constructor gets a context that is not an Activity, yet the share paths
     * pass it to the SDKs and to analytics.
     */
    Activity mActivity;

    public ShareHelper(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * 返回第一个非空的第一分组匹配结果，没有则返回原文
     */
    private String extractByRegex(String source, String pattern) {
        // Example: pattern "id=(\d+)" on source "a id=42" returns "42". A match whose group 1 is
        // empty or did not take part is skipped and the next match is tried. The pattern needs at
        // least one group, since group(1) throws without one.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(pattern))
            return source;
        Pattern r = Pattern.compile(pattern);
        // Now create matcher object.
        Matcher m = r.matcher(source);
        while (m.find()) {
            if (!TextUtils.isEmpty(m.group(1))) {
                source = m.group(1);
                break;
            }
        }
        return source;
    }

    private void initQQ(final Context activity) {
        // Built once; after release clears qqShare, the next QQ share builds both objects again.
        if (qqShare != null) {
            return;
        }

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        qqShare = new QQShare(activity, tencent.getQQToken());
    }

    private void initWeChat(Context ctx) {
        // Registration happens once per process, with whichever context the first caller passes.
        if (wxApi != null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    private void postToSocial(Activity activity, SHARE_MEDIA platform,
                              final int shareKind) {
        // Turns off the Umeng SDK's own toast; UmengPostListener logs the invite only when the
        // result code is 200.
        umService.getConfig().closeToast();

        umService.postShare(activity, platform, new UmengPostListener(this, shareKind, platform, activity));
    }

    void reportInvite(Activity activity, String type) {

        // Logs invite_send with one parameter, whose key is the invitation_type string resource
        // and whose value is the label passed in.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                AppUtils.getAppString(R.string.invitation_type),
                type);
        AnalyticsHelper.logEventWithParams(activity, "invite_send", params);

    }

    private void shareToQQAsync(final Bundle params, final int shareKind) {
        // The SDK call runs on a new plain thread; the runnable carries the bundle and kind so
        // that QQShareListener can log afterwards.
        new Thread(new QQShareRunnable(this, params, shareKind)).start();
    }

    /**
     * Example: "img" when the clock reads 12345 ms gives "img12345"; a null type gives only the
     * time.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private void shareToQQ(ShareInfo sandwich) {
        if (sandwich == null) {
            return;
        }

        // Type 1 has no QQ form, so nothing is logged or sent for it.
        if (sandwich.shareType == 1)
            return;

        String label = sandwich.shareStatisticsTraceTag;
        AnalyticsHelper.logEventWithLabel(mActivity, label, "QQ");

        // The event is logged before this check, so a share attempt is counted even when QQ is not
        // installed.
        if (!DeviceInfo.isPackageInstalled("com.tencent.mobileqq")) {
            ToastUtils.showToast(DeviceInfo.getAppContext(), "分享失败，你未安装QQ客户端");
            return;
        }

        initQQ(mActivity);

        final Bundle params = new Bundle();

        // Type 2 sends a local image path with req_type 5; type 3 sends a link with title,
        // summary, optional target URL and icon with req_type 1; any other type sends a bundle
        // holding only cflag.
        switch (sandwich.shareType) {
            case 2:
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", sandwich.sharePhotoUrl);

                break;
            case 3:
                params.putInt("req_type", 1);
                params.putString("title", sandwich.shareTitle);
                // The summary is the first non-empty group 1 that the invite_ling_qq_fixed pattern
                // finds in the content, or the whole content when nothing matches.
                params.putString("summary",
                        extractByRegex(sandwich.shareContent, mActivity.getString(R.string.invite_ling_qq_fixed)));
                if (sandwich.shareUrl != null) {
                    params.putString("targetUrl",
                            sandwich.shareUrl);
                }

                params.putString("imageUrl", sandwich.shareIconUrl);

                break;

            default:
                break;
        }
        params.putInt("cflag", 2);

        // shareStatisticsType, not shareType, becomes the kind QQShareListener uses to pick its
        // log label.
        shareToQQAsync(params, sandwich.shareStatisticsType);


    }

    private void shareToWeChat(ShareInfo sb) {
        if (sb != null) {
            // Logs with the timeline label or the chat label, then returns with a toast if WeChat
            // is not installed.
            if (sb.isShareToFriendCircle)
                AnalyticsHelper.logEventWithLabel(mActivity,
                        sb.shareStatisticsTraceTag, "朋友圈");
            else
                AnalyticsHelper.logEventWithLabel(mActivity,
                        sb.shareStatisticsTraceTag, "微信");
            if (!DeviceInfo.isPackageInstalled("com.tencent.mm")) {
                ToastUtils.showToast(DeviceInfo.getAppContext(), "分享失败，你未安装微信客户端");
                return;
            }
            initWeChat(mActivity);
            // Filled by the switch below; a shareType other than 1, 2 or 3 leaves msg without a
            // media object and req without a transaction.
            WXMediaMessage msg = new WXMediaMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            switch (sb.shareType) {
                case 1:
                    WXTextObject textObj = new WXTextObject();

                    // The content with its URL serves as both the text object and the description.
                    textObj.text = ShareInfo.getContentWithUrl(sb);
                    msg.mediaObject = textObj;
                    msg.description = ShareInfo.getContentWithUrl(sb);
                    req.transaction = buildTransaction("text");
                    break;
                case 2:
                    String filePath = sb.sharePhotoUrl;
                    // With no path, thumbData is the image and its thumbnail at once; if thumbData
                    // is empty too, no media object is set.
                    if (filePath == null) {
                        if (sb.thumbData != null && sb.thumbData.length > 0) {
                            msg.thumbData = sb.thumbData;
                            // 分享图片
                            WXImageObject imageObj = new WXImageObject();
                            imageObj.imageData = sb.thumbData;
                            msg.mediaObject = imageObj;
                        }
                    } else {
                        File file = new File(filePath);
                        // A path to a file that does not exist ends the share with a toast and
                        // sends nothing.
                        if (!file.exists()) {
                            ToastUtils.showToast(DeviceInfo.getAppContext(), "图片不存在");
                            return;
                        }
                        // 分享图片
                        WXImageObject imageObj = new WXImageObject();
                        imageObj.setImagePath(filePath);
                        msg.mediaObject = imageObj;

                        // 设置缩略图
                        Bitmap bmp = BitmapFactory.decodeFile(filePath);
                        // The thumbnail is forced to 150x150 whatever the aspect ratio. The full
                        // bitmap is recycled after scaling, unless it already had that size and
                        // came back as the thumbnail itself.
                        if (bmp != null && !bmp.isRecycled()) {
                            // A file that cannot be decoded leaves bmp null, and the image goes
                            // out with no thumbnail.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                                    thumbSize, thumbSize, true);
                            if (thumbBmp != bmp) {
                                bmp.recycle();
                            }
                            msg.thumbData = BitmapUtils
                                    .bmpToByteArray(thumbBmp, true);
                        }
                    }
                    req.transaction = buildTransaction("img");
                    break;
                case 3:
                    WXWebpageObject webObj = new WXWebpageObject();
                    webObj.webpageUrl = sb.shareUrl;
                    msg.mediaObject = webObj;
                    msg.title = sb.shareTitle;
                    msg.description = sb.shareContent;
                    // Thumbnail sources for a link, in order: thumbData, then the icon URL loaded
                    // asynchronously, else none.
                    if (sb.thumbData != null && sb.thumbData.length > 0) {
                        msg.thumbData = sb.thumbData;
                    } else if (!StringUtil.isBlank(sb.shareIconUrl)) {
                        // The request is sent from the callback once the icon load finishes
                        ImageLoaderUtils.loadBitmap(sb.shareIconUrl,
                                new WxShareImageCallback(this, msg, req, sb));
                        // Returning skips the send and the invite flags below;
                        // WxShareImageCallback performs both once the icon load ends.
                        return;
                    }
                    req.transaction = buildTransaction("web");
                    break;
            }
            req.message = msg;
            // Target 7 in share sets isShareToFriendCircle, which selects the timeline scene;
            // otherwise the chat scene is used.
            if (sb.isShareToFriendCircle)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            else
                req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
            // Statistics types 1 and 2 each set their own WeChat invite flag in AppSettings; other
            // types set none.
            if (sb.shareStatisticsType == 1) {
                AppSettings.setLinkInvitesWx(true);
            } else if (sb.shareStatisticsType == 2) {
                AppSettings.setFaceInvitesWx(true);
            }
        }
    }

    private void shareToWeibo(ShareInfo share) {
        if (share != null) {
            AnalyticsHelper.logEventWithLabel(mActivity,
                    share.shareStatisticsTraceTag, "微博");

            // The image is the decoded local photo, else thumbData, else null, which clears any
            // media left on umService by an earlier share from this helper.
            umService.setShareContent(ShareInfo.getContentWithUrl(share));
            umService.getConfig().setDefaultShareLocation(false);
            if (!TextUtils.isEmpty(share.sharePhotoUrl))
                umService.setShareMedia(new UMImage(mActivity, BitmapFactory
                        .decodeFile(share.sharePhotoUrl)));
            else if (share.thumbData != null && share.thumbData.length > 0)
                umService.setShareMedia(new UMImage(mActivity, share.thumbData));
            else
                umService.setShareMedia(null);
            postToSocial(mActivity, SHARE_MEDIA.SINA, share.shareStatisticsType);
        }
    }

    private void shareBySms(ShareInfo sb) {
        if (sb != null) {
            AnalyticsHelper.logEventWithLabel(mActivity,
                    sb.shareStatisticsTraceTag, "短信");

            // A new SMS handler is added to the social SDK on each SMS share, before the post.
            SmsHandler smsHandler = new SmsHandler();
            smsHandler.addToSocialSDK();

            SmsShareContent shareContent = new SmsShareContent();
            // Example: title "A", content "B" and URL "u" give "【A】\r\nB\r\nu"; other types send
            // only the content.
            if (sb.shareType == 3) {
                shareContent.setShareContent("【" + sb.shareTitle + "】\r\n"
                        + sb.shareContent + "\r\n" + sb.shareUrl);
            } else {
                shareContent.setShareContent(sb.shareContent);
            }
            umService.setShareMedia(shareContent);
            postToSocial(mActivity, SHARE_MEDIA.SMS, sb.shareStatisticsType);
        }
    }

    /**
     * Frees the QQ SDK objects; wxApi is static and stays registered.
     */
    public void release() {
        tencent = null;
        if (qqShare != null) {
            qqShare.releaseResource();
            qqShare = null;
        }
    }

    /**
     * Targets: 1 QQ, 2 WeChat chat, 7 WeChat timeline, 3 Weibo, 4 SMS; a null ShareInfo or any
     * other value does nothing. Target 7 writes isShareToFriendCircle into the caller's own
     * ShareInfo.
     */
    public void share(ShareInfo sandwich) {
        if (sandwich != null) {
            switch (sandwich.shareTarget) {
                case 1:
                    shareToQQ(sandwich);
                    break;
                case 7:
                    sandwich.isShareToFriendCircle = true;
                    shareToWeChat(sandwich);
                    break;

                case 2:
                    shareToWeChat(sandwich);
                    break;
                case 3:
                    shareToWeibo(sandwich);
                    break;
                case 4:
                    shareBySms(sandwich);
                    break;
            }
        }
    }

}
