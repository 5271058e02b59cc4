/*
 * Lets the same light-app code run in either an activity or a fragment: JsActivity and JsFragment
 * implement it and pass themselves to JsResultHandler and the WebView wrappers. getWebViewFlags
 * feeds initWebView; the other four flag getters feed the JsImpl constructor.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

public interface JsViewHost {
    void startIntent(Intent intent);
    int getWebViewFlags();
    int getJsBridgeFlags();
    int getTitleBarFlags();
    int getJsTitleFlags();
    int getDefaultFlags();
    TitleBar getHostTitleBar();
    Activity getHostActivity();
    Context getHostContext();
    boolean isFinished();
    AbstractWebView getHostWebView();
    void onWebViewReady();
    String getAppId();
    int getLayoutId();
    void setTitleBarStyle(int flags);
    void setTitle(String title);
    void finishActivity();
}
