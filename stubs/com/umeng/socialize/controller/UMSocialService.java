// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SmsHandler;

/**
 * Posts the content and media set on it to a platform. Sina cannot be reached from here, so a post
 * there fails; a text message opens the system's SMS app with the text.
 */
public class UMSocialService {

    private static final int CODE_SUCCESS = 200;
    /**
     * The code given when the platform cannot be reached.
     */
    private static final int CODE_PLATFORM_UNAVAILABLE = -1;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        int code = CODE_PLATFORM_UNAVAILABLE;
        if (platform == SHARE_MEDIA.SMS && SmsHandler.isAdded()) {
            code = sendSms(activity);
        }
        if (code != CODE_SUCCESS && config.isShowToast()) {
            Toast.makeText(activity, "share to " + platform + " failed", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onComplete(platform, code, entity);
        }
    }

    private int sendSms(Activity activity) {
        String text = shareMedia instanceof SmsShareContent ? ((SmsShareContent) shareMedia).getShareContent() : shareContent;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        try {
            activity.startActivity(intent);
            return CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            return CODE_PLATFORM_UNAVAILABLE;
        }
    }
}
