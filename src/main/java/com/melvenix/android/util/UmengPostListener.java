/*
 * Reports the outcome of a post made through ShareHelper.postToSocial. Only result code 200 is
 * logged: kind 1 reports a label chosen by the platform given at construction, and kind 2 reports
 * one fixed label whatever the platform. onStart, other kinds and other codes do nothing.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UmengPostListener implements SocializeListeners.SnsPostListener {

    final int shareKind;
    final SHARE_MEDIA platform;
    final ShareHelper shareHelper;
    final Activity activity;


    UmengPostListener(ShareHelper owner, int sKind, SHARE_MEDIA platform, Activity activity) {
        this.shareKind = sKind;
        this.shareHelper = owner;
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            if (1 == this.shareKind) {
                // Compares the platform stored at construction, not the one the SDK passes to this
                // method.
                if (this.platform == SHARE_MEDIA.SINA) {
                    shareHelper.reportInvite(this.activity, "链接邀请->微博分享");
                } else if (this.platform == SHARE_MEDIA.SMS) {
                    shareHelper.reportInvite(this.activity, "链接邀请->短信分享");
                }
            } else if (2 == this.shareKind) {
                shareHelper.reportInvite(this.activity, "面对面邀请->微博分享");
            }
        }
    }
}
