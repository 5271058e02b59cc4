/*
 * Completes a WeChat link share that ShareHelper.shareToWeChat left waiting on an icon download.
 * Each hook sets the thumbnail, then sets transaction, message and scene on the request
 * shareToWeChat began. It then sends the request through the static ShareHelper.wxApi and sets the
 * invite flag. These final steps repeat the end of shareToWeChat, so a change to them needs the
 * same change in all three places.
 */
package com.melvenix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Finishes a deferred WeChat link share once the icon load ends. The loaded icon is the thumbnail;
 * without it the app icon is.
 */
class WxShareImageCallback implements ImageLoaderUtils.BitmapLoadCallback {
    final ShareHelper shareHelper;
    final WXMediaMessage msg;
    final SendMessageToWX.Req req;
    final ShareInfo shareInfo;
    /**
     * Kept in a field so both hooks can set it; it ends as the scaled icon, the bundled app icon,
     * or null.
     */
    Bitmap thumb = null;

    WxShareImageCallback(ShareHelper shareHelper, WXMediaMessage msg, SendMessageToWX.Req req, ShareInfo shareInfo) {
        this.shareHelper = shareHelper;
        this.msg = msg;
        this.req = req;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onError(String url) {
        // On load failure the bundled app icon becomes the thumbnail; if it cannot be decoded, the
        // message goes out without one.
        this.thumb = BitmapFactory.decodeResource(shareHelper.mActivity.getResources(), R.drawable.app_icon);
        if (this.thumb != null && !this.thumb.isRecycled()) {
            msg.setThumbImage(this.thumb);
        }
        req.transaction = ShareHelper.buildTransaction("web");
        req.message = this.msg;
        if (this.shareInfo.isShareToFriendCircle)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        // shareToWeChat registered wxApi before starting the icon load, so it is set when either
        // hook runs.
        ShareHelper.wxApi.sendReq(req);
        if (this.shareInfo.shareStatisticsType == 1) {
            AppSettings.setLinkInvitesWx(true);
        } else if (this.shareInfo.shareStatisticsType == 2) {
            AppSettings.setFaceInvitesWx(true);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Scaled to 150 x 150 as ShareHelper's image thumbnails are: WeChat refuses a thumbnail
        // over 64 KB.
        thumb = bitmap != null && !bitmap.isRecycled() ? Bitmap.createScaledBitmap(bitmap, 150, 150, true) : null;
        if (thumb != null && !thumb.isRecycled()) {
            msg.setThumbImage(thumb);
        } else {
            thumb = BitmapFactory.decodeResource(shareHelper.mActivity.getResources(),
                    R.drawable.app_icon);
            if (thumb != null && !thumb.isRecycled()) {
                msg.setThumbImage(thumb);
            }
        }
        req.transaction = ShareHelper.buildTransaction("web");
        req.message = msg;
        if (this.shareInfo.isShareToFriendCircle)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        // Only this hook checks sendReq's result; a false return shows the share_failed toast, and
        // the invite flag below is set either way.
        boolean code = ShareHelper.wxApi.sendReq(req);
        if (!code) {
            ToastUtil.showLongToast(shareHelper.mActivity,
                    shareHelper.mActivity.getResources().getString(R.string.share_failed));
        }

        // Same rule as ShareHelper: statistics types 1 and 2 each set their own WeChat invite
        // flag, other types set none.
        if (this.shareInfo.shareStatisticsType == 1) {
            AppSettings.setLinkInvitesWx(true);
        } else if (this.shareInfo.shareStatisticsType == 2) {
            AppSettings.setFaceInvitesWx(true);
        }
    }
}
