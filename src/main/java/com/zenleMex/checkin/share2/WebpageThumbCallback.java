/*
 * Finishes a WeChat webpage share that ShareHelper.shareToWeChat left pending while the icon URL
 * loads. Each callback sets a thumbnail, either the loaded icon scaled to 150 x 150 or the app's
 * square icon as a fallback. It then fills in the transaction, message and scene that ShareHelper
 * skipped, sends through the static ShareHelper.wxApi and records the invite statistics flag. The
 * send relies on initWeChat having set wxApi before the load was started.
 */
package com.zenleMex.checkin.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenleMex.checkin.attendance.ShareInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

class WebpageThumbCallback implements ImageLoaderUtils.BitmapLoadCallback {

    final ShareHelper helper;
    final WXMediaMessage message;
    final SendMessageToWX.Req request;
    final ShareInfo shareData;
    /**
     * Last thumbnail handed to the message; null until a callback runs.
     */
    Bitmap thumb;

    WebpageThumbCallback(ShareHelper helper, WXMediaMessage msg, SendMessageToWX.Req req, ShareInfo shareData) {
        this.helper = helper;
        this.message = msg;
        this.request = req;
        this.shareData = shareData;
        thumb = null;
    }

    @Override
    public void onError(String imageUrl) {
        // A failed download still sends the share, with the app icon as thumbnail; if even that
        // cannot be decoded, the message goes out without one.
        thumb = BitmapFactory.decodeResource(helper.mActivity.getResources(), R.drawable.app_icon_square);
        if (thumb != null && !thumb.isRecycled()) {
            message.setThumbImage(thumb);
        }
        request.transaction = ShareHelper.buildTransaction("web");
        request.message = message;
        if (shareData.isShareToFriendCircle) {
            //分享到朋友圈
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //分享给好友
            request.scene = SendMessageToWX.Req.WXSceneSession;
        }
        ShareHelper.wxApi.sendReq(request);
        if (shareData.shareStatisticsType == 1) {
            AppSettings.setLinkInvitesWx(true);
        } else if (shareData.shareStatisticsType == 2) {
            AppSettings.setFaceInvitesWx(true);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Scaled to 150 x 150 as ShareHelper's image thumbnails are: WeChat refuses a thumbnail
        // over 64 KB.
        thumb = bitmap != null && !bitmap.isRecycled() ? Bitmap.createScaledBitmap(bitmap, 150, 150, true) : null;
        // The fallback here covers a null or recycled bitmap from the loader.
        if (thumb != null && !thumb.isRecycled()) {
            message.setThumbImage(thumb);
        } else {
            thumb = BitmapFactory.decodeResource(helper.mActivity.getResources(), R.drawable.app_icon_square);
            if (thumb != null && !thumb.isRecycled()) {
                message.setThumbImage(thumb);
            }
        }
        request.transaction = ShareHelper.buildTransaction("web");
        request.message = message;
        if (shareData.isShareToFriendCircle) {
            //分享到朋友圈
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //分享给好友
            request.scene = SendMessageToWX.Req.WXSceneSession;
        }
        ShareHelper.wxApi.sendReq(request);
        if (shareData.shareStatisticsType == 1) {
            AppSettings.setLinkInvitesWx(true);
        } else if (shareData.shareStatisticsType == 2) {
            AppSettings.setFaceInvitesWx(true);
        }
    }
}
