/*
 * Carries the fields of an outgoing share and converts a received chat message into one. Message
 * types 5 and 6 become media shares built from the selected item, type 2 becomes a text share with
 * a fixed icon and a resource title, and any other type yields null.
 */
package com.melvenix.android.model;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.EContactApplication;

public class ShareInfo {
	public static final int SHARE_TYPE_TEXT = 1;
	public static final int SHARE_TYPE_IMAGE = 2;
	public static final int SHARE_TYPE_MEDIA = 3;

	public static final int SHARE_FROM_INVITE = 0;
	public static final int SHARE_FROM_RECOMMAND = 1;
	public static final int SHARE_FROM_SIGN = 2;
	
	public static final int SHARE_OTHER_CONTENT = 0;
    public static final int SHARE_OTHER_LINKURL = 1;
    public static final int SHARE_OTHER_FACETOFACE = 2;
	public static final int SHARE_OTHER_OPEN=3;
	
	public static final int SHARE_TARGET_QQ=1;
	public static final int SHARE_TARGET_WX=2;
	public static final int SHARE_TARGET_WB=3;
	public static final int SHARE_TARGET_SMS=4;
	public static final int SHARE_TARGET_BL=5;
    public static final int SHARE_TARGET_MSG=6;
    public static final int SHARE_TARGET_WXCIRCLE=7;
	
	/**
	 * -1 matches none of the type or target constants; share_from starts at 0, the same value as
	 * SHARE_FROM_INVITE.
	 */
	public int shareType = -1;
    public int shareStatisticsType = -1;
    public int shareTarget=-1;
    public int share_from;
   	public String shareTitle;
    public String shareContent;
    public String shareText;
	public String shareUrl;
	public String sharePhotoUrl;
	public String shareImageData; 
	public String shareWebpageUrl;
	 public String shareCallbackUrl;
	 public String shareTheme;
	 public String shareAppName;
	 public String shareLightAppId;
	    /**
	     * 用于分享统计
	     */
	 public String shareStatisticsTraceTag;
	 public String shareIconUrl;
	 public String sharedObject;
	 public String cellContent;
	 public byte[] thumbData;
	    /**
	     * 是否分享到朋友圈
	     */
	 public boolean isShareToFriendCircle;
	 public String appId;
	
	 
	public static ShareInfo getMediaMsgFromRecMsg(ChatMessage2 msg, GroupInfo group) {
		ShareInfo mediaMsg = null;
		String shareUrl = null, shareTitle = null, shareIconUrl = null, shareDigest = null;
		if (msg.msgType == 6 || msg.msgType == 5) {
			mediaMsg = new ShareInfo();
			mediaMsg.shareType = SHARE_TYPE_MEDIA;
			// msg is replaced by the reset result before its items are read, so every later step
			// sees that version.
			msg = ChatMessage2.resetNewsImage(msg, group);
			if (msg.param != null && !msg.param.isEmpty()) {
				ChatMessage message = msg.param.get(msg.selectItem);
				if (message != null) {
					// An item without an image uses the group avatar as its icon. A missing item
					// or empty param also uses the avatar but leaves title, content and URL null.
					shareIconUrl = StringUtils3
							.isEmpty(message.imageUrl) ? ImageLoaderUtils
							.getAvatarUrl(group) : message.imageUrl;
							// A null title falls back to the item's name, which also becomes the
							// share content.
							shareTitle = message.title == null ? message.name : message.title;
							shareDigest = message.name;
							shareUrl = message.value;
				} else {
					shareIconUrl = ImageLoaderUtils.getAvatarUrl(group);
				}
			} else {
				shareIconUrl = ImageLoaderUtils.getAvatarUrl(group);
			}
			mediaMsg.shareIconUrl = shareIconUrl;	
			mediaMsg.shareTitle = shareTitle;		
			mediaMsg.shareContent = shareDigest;
			mediaMsg.shareUrl = shareUrl;				
		} else if(msg.msgType == 2){
			mediaMsg = new ShareInfo();
			mediaMsg.shareType = SHARE_TYPE_TEXT;
			mediaMsg.shareIconUrl = "http://im.example/images/app/XT-10000.png";
			mediaMsg.shareTitle = EContactApplication.getInstance().getString(R.string.from_yunzhijia);
			mediaMsg.shareContent = msg.content;
			mediaMsg.shareUrl = null;
		}
		return mediaMsg;
	}
	/**
	 * Returns null without content and returns the text unchanged when it already contains the
	 * URL. Otherwise it appends a space and the URL when one is present: "Read more" with URL "ab"
	 * gives "Read more ab", while "see ab" stays as is.
	 */
	public static String getContentWithUrl(ShareInfo model)
    {
        if (model == null || model.shareContent == null) {
            return null;
        }
        if (model.shareUrl != null && model.shareContent.contains(model.shareUrl)) {
            return model.shareContent;
        }

        return model.shareContent
                + (StringUtils3.isEmpty(model.shareUrl) ? "" : " " + model.shareUrl);
    }
}
