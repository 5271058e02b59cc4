/*
 * Receives the outcome of a QQ share started by QQShareRunnable. For share kind 1 or 2 it logs an
 * invite event through the owning ShareHelper with a label chosen by the kind, on completion and
 * on error alike; other kinds and cancellation log nothing.
 */
package com.melvenix.android.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {

    private final QQShareRunnable task;

    QQShareListener(QQShareRunnable task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        // Kind and helper are read from the runnable that created this listener.
        if (1 == this.task.shareKind) {
            this.task.shareHelper.reportInvite(this.task.shareHelper.mActivity, "链接邀请->QQ分享");
        } else if (2 == this.task.shareKind) {
            this.task.shareHelper.reportInvite(this.task.shareHelper.mActivity, "面对面邀请->QQ分享");
        }
    }

    @Override
    public void onError(UiError error) {
        if (1 == this.task.shareKind) {
            this.task.shareHelper.reportInvite(this.task.shareHelper.mActivity, "链接邀请->QQ分享");
        } else if (2 == this.task.shareKind) {
            this.task.shareHelper.reportInvite(this.task.shareHelper.mActivity, "面对面邀请->QQ分享");
        }
    }
}
