/*
 * Re-enables clicks on NetworkAllFragment's title bar when the bottom-margin animation reports
 * that it has ended, logging a message first.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.BottomMarginAnimation.AnimationEndListener;
import com.melvenix.android.util.Logger;

class TitleAnimationEndListener implements AnimationEndListener {
    final NetworkAllFragment fragment;

    TitleAnimationEndListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd() {
        Logger.logInfoWithTag("dialog", "titleBar 取消enable");
        fragment.mTitleBar.setTitleClickEnable(true);
    }
}
