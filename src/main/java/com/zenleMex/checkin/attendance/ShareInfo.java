/*
 * Holds what a share needs, namely text, title, link, images, location, and target and type codes.
 * buildShareContent joins the text and link into one message.
 */
package com.zenleMex.checkin.attendance;

import android.graphics.Bitmap;

import com.zenleMex.checkin.sync.ChatMessage;
import com.melvenix.android.util.StringUtils3;

import org.json.JSONObject;

public class ShareInfo {
    public String shareContent;
    public String shareTitle;
    public String shareAppName;
    public Bitmap bitmap;
    public byte[] thumbData;
    public String shareIconUrl;
    public String shareUrl;
    public String shareSource;
    public String sharePhotoUrl;
    public long datetime;
    /**
     * Numeric fields that start at -1 keep that value until a caller sets them.
     */
    public int shareStatisticsType = -1;
    public String featureName;
    public double latitude = -1;
    public double longitude = -1;
    public int shareType = -1;

    public int shareTarget = -1;

    public ChatMessage shareHandler;

    // 是否分享到朋友圈
    public boolean isShareToFriendCircle;

    /**
     * Returns null for a null info or null content. Content that already contains the URL is
     * returned as is, and an empty URL counts as contained. Otherwise a space and the URL are
     * appended, so Hi with URL u gives Hi u.
     */
    public static String buildShareContent(ShareInfo shareInfo) {
        if (shareInfo == null || shareInfo.shareContent == null) {
            return null;
        }
        if (shareInfo.shareUrl != null
                && shareInfo.shareContent.contains(shareInfo.shareUrl)) {
            return shareInfo.shareContent;
        }

        return shareInfo.shareContent
                + (StringUtils3.isEmpty(shareInfo.shareUrl) ? ""
                : (" " + shareInfo.shareUrl));
    }

    public ShareInfo(JSONObject json) {
    }

    public ShareInfo() {
    }
}
