/*
 * Calls the QQ share SDK from the background thread ShareHelper starts, passing the helper's
 * activity, the prepared bundle and a QQShareListener that reads this object's kind and helper.
 */
package com.melvenix.android.util;

import android.os.Bundle;

class QQShareRunnable implements Runnable {
    final Bundle params;
    final int shareKind;
    final ShareHelper shareHelper;

    QQShareRunnable(ShareHelper helper, final Bundle params, final int sKind) {
        this.shareHelper = helper;
        this.params = params;
        this.shareKind = sKind;
    }

    @Override
    public void run() {
        shareHelper.qqShare.shareToQQ(shareHelper.mActivity, this.params, new QQShareListener(this));
    }
}
