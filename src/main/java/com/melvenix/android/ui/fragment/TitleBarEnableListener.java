/*
 * Animation-end hook that logs under the dialog tag and turns title bar clicks back on, so a title
 * click can open the type dialog again.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.BottomMarginAnimation;
import com.melvenix.android.util.Logger;

class TitleBarEnableListener implements BottomMarginAnimation.AnimationEndListener {

    final InboxFragmentActivity outer;

    TitleBarEnableListener(InboxFragmentActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd() {
        Logger.logInfoWithTag("dialog", "titleBar 取消enable");
        outer.getTitleBar().setTitleClickEnable(true);
    }

}
