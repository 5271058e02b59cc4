/*
 * Fragment counterpart of JsActivity. onViewCreated builds the JsImpl bridge on the fragment's
 * activity, picks the WebView implementation, wires the title bar and binds touch handling through
 * a JsResultHandler. Host calls are forwarded to the owning activity, and the page at url loads
 * only when loadInitialUrl is called.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.util.LogUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;
import com.dornemex.xuntong.lightapp.runtime.js.JsImpl;
import com.dornemex.xuntong.lightapp.runtime.webview2.LightAppWebView;
import com.dornemex.xuntong.lightapp.runtime.webview.LightAppWebViewClient;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;

public abstract class JsFragment extends KDBaseFragment implements JsViewHost {

    public JsImpl jsBridge;
    /**
     * Created in onViewCreated; onWebViewReady and onActivityResult use it, so they rely on the
     * view already existing.
     */
    private JsResultHandler eventHandler;

    protected LightAppWebViewClient webViewContainer;
    protected AbstractWebView webView;
    /**
     * Must be set before loadInitialUrl, which passes it to the WebView as is.
     */
    public String url;

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void startIntent(Intent intent) {
        getActivity().startActivity(intent);
    }

    // 在Webview中返回上一级地址
    public boolean goBackIfPossible() {
        // Unlike JsActivity.goBackInWebView, this neither raises setRedirectPending nor hides a
        // custom view, and it returns false without finishing anything.
        if (getCurrentWebView().canGoBack()) {
            getCurrentWebView().goBack();
            return true;
        }
        return false;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public Context getHostContext() {
        return getContext();
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public boolean isFinished() {
        // getActivity() is null once the fragment is detached, so this and the other
        // activity-forwarding methods need an attached fragment.
        return getActivity().isFinishing();
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public AbstractWebView getHostWebView() {
        return webView;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void onWebViewReady() {
        eventHandler.onWebReady();
    }

    public void loadInitialUrl() {
        webView.loadUrl(url);
    }

    public AbstractWebView getCurrentWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        eventHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated, with mActivity in both positions where JsActivity
        // passes itself.
        jsBridge = new JsImpl(mActivity,
                mActivity,
                getTitleBarFlags(),
                getJsBridgeFlags(),
                getJsTitleFlags(),
                getDefaultFlags());
        eventHandler = new JsResultHandler(this, jsBridge);
        // Same rule as JsActivity: SystemWebView only with X5 enabled and an app id other than
        // "80009", otherwise LightAppWebView carrying the app id.
        if (ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(getAppId())) {
            webView = new SystemWebView(this, jsBridge);
            LogUtil.info("webview", "X5 webkit");
        } else {

            webView = new LightAppWebView(this, jsBridge);
            ((LightAppWebView)webView).setAppid(getAppId());

            LogUtil.info("webview", "default webkit");
        }
        // The title bar comes from the subclass's getHostTitleBar, since this class leaves it to
        // subclasses.
        jsBridge.setIJsTitleBar(getHostTitleBar());
        jsBridge.setIWebView(webView);
        // setIWebView precedes initWebView and touch listeners are bound after it, the same order
        // as JsActivity.
        webView.initWebView(getWebViewFlags());
        eventHandler.bindTouchListeners();
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void finishActivity() {
        getActivity().finish();
    }

}
