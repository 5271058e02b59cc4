/*
 * Layout listener for XTLoginActivity that hides the top view, title bar and slogan while the soft
 * keyboard appears open, and shows them again otherwise.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XTLoginActivity loginActivity;

    KeyboardVisibilityListener(XTLoginActivity a) {
        loginActivity = a;
    }

    @Override
    public void onGlobalLayout() {
        // The window root's height minus rootView's height is taken as the space the keyboard
        // covers. A gap above 100dp, converted to pixels by dip2px, counts as the keyboard being
        // shown.
        int heightDiff = loginActivity.rootView.getRootView().getHeight() - loginActivity.rootView.getHeight();
        if (heightDiff > CommonUtils.dip2px(loginActivity, 100.0f)) {
            loginActivity.topView.setVisibility(View.GONE);
            loginActivity.mTitleBar.setVisibility(View.GONE);
            loginActivity.sloganLayout.setVisibility(View.GONE);
        } else {
            loginActivity.topView.setVisibility(View.VISIBLE);
            loginActivity.mTitleBar.setVisibility(View.VISIBLE);
            loginActivity.sloganLayout.setVisibility(View.VISIBLE);
        }
    }
}
