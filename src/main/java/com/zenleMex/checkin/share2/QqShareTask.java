/*
 * Runnable that calls QQShare.shareToQQ on whatever thread runs it, using the helper's Activity
 * and this bundle, with a listener that reads shareType when the share completes.
 */
package com.zenleMex.checkin.share2;

import android.os.Bundle;

class QqShareTask implements Runnable {

    final ShareHelper helper;
    final Bundle bundle;
    final int shareType;

    QqShareTask(ShareHelper helper, Bundle bundle, int shareType) {
        this.helper = helper;
        this.bundle = bundle;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        helper.qqShare.shareToQQ(helper.mActivity, this.bundle, new QqShareListener(this));
    }
}
