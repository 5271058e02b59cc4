/*
 * Shares a ShareInfo to WeChat as text, an image or a webpage. All the work happens in the
 * constructor. A null ShareInfo does nothing, and a missing WeChat package only shows a toast.
 * Otherwise the API is created and registered, and dispatchShare sends one request chosen by
 * shareType. Each request goes to the friend-circle timeline when isShareToFriendCircle is set,
 * and to a chat session otherwise.
 */
package com.zenleMex.checkin.share2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenleMex.checkin.attendance.ShareInfo;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享
 */
public class WeChatShareHelper {
	/** 微信实例 */
	private IWXAPI wxApi = null;

	/** 调用分享的页面 */
	private Activity activity;

	/**
	 * Read by every share method. After an image share, its bitmap has been recycled.
	 */
	private ShareInfo shareInfo;

	public WeChatShareHelper(Activity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;

		if (this.shareInfo != null) {
			// "com.tencent.mm" is the WeChat package. When it is missing, wxApi stays null and no
			// share method runs.
			if (!DeviceInfo.isPackageInstalled("com.tencent.mm")) {
				ToastUtils.showToast(DeviceInfo.getAppContext(),
						activity.getString(R.string.toast_52));
			} else {
				wxApi = WXAPIFactory.createWXAPI(activity,
						"YOUR_WECHAT_APP_ID");
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				dispatchShare();
			}
		}
	}

	/**
	 * 分发选中分享的信息
	 */
	private void dispatchShare() {
		// shareType values other than 1, 2 and 3 send nothing.
		switch (shareInfo.shareType) {
		case 1: // 文本
			shareText();
			break;
		case 2: // 图片
			shareImage();
			break;
		case 3: // 网页
			shareWebpage();
			break;
		}
	}

	/**
	 * 微信分享文本
	 */
	private void shareText() {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		// The same string is used as both the text and the description.
		String text = ShareInfo.buildShareContent(shareInfo);
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = shareInfo.isShareToFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	/**
	 * 微信分享图片
	 */
	private void shareImage() {
		Bitmap bitmap = shareInfo.bitmap;

		WXImageObject imgObj = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail is always 100x150 whatever the source aspect ratio, with filtering on. The
		// source bitmap is recycled only after the image object and the thumbnail have both been
		// built from it.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
		bitmap.recycle();
		msg.thumbData = BitmapUtil.bitmapToJpegBytes(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = shareInfo.isShareToFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);

	}

	/**
	 * 微信分享网页
	 */
	private void shareWebpage() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareInfo.shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareInfo.shareTitle;
		msg.description = shareInfo.shareContent;
		msg.thumbData = shareInfo.thumbData;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = shareInfo.isShareToFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	private String buildTransaction(String prefix) {
		// Prefix "img" gives "img" followed by the current millisecond count, and a null prefix
		// gives the count alone. Two calls with the same prefix in the same millisecond give equal
		// values.
		return (prefix == null) ? String.valueOf(System.currentTimeMillis())
				: (prefix + System.currentTimeMillis());
	}
}
