/*
 * Receives access-failure callbacks from the buluosdk AccessListener on behalf of
 * NewsWebViewActivity and takes no action, so a failed access leaves the page and views unchanged.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import com.maomao.buluosdk.AccessListener;
import com.maomao.buluosdk.exception.AbsException;

// 访问失败监听器，失败时不做处理
class AccessFailListener implements AccessListener {
    final NewsWebViewActivity activity;

    AccessFailListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.maomao.buluosdk.AccessListener
    public void onFailed(AbsException e) {
    }
}
