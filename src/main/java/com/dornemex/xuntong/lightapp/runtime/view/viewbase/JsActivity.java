/*
 * Base activity hosting a light-app page. It builds a JsImpl bridge from subclass flags, picks
 * SystemWebView or LightAppWebView, and lets a JsResultHandler deal with touches, activity results
 * and readiness. Subclasses supply the flag getters, layout id and app id declared by JsViewHost.
 * The back key goes to a pending page callback first, then through WebView history, and only then
 * closes the activity.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.LogUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;
import com.dornemex.xuntong.lightapp.runtime.js.JsImpl;
import com.dornemex.xuntong.lightapp.runtime.operation.SignOperation;
import com.dornemex.xuntong.lightapp.runtime.webview2.LightAppWebView;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 轻应用JS Activity基类
// 提供WebView与JavaScript交互能力和TitleBar管理的基类Activity
public abstract class JsActivity extends SwipeBackActivity2 implements JsViewHost {

    public JsImpl jsBridge;             // JS桥接实例，处理JavaScript与Native通信
    /**
     * Created in onCreate after super.onCreate; onWebViewReady and onActivityResult dereference
     * it, so neither may run before that point.
     */
    private JsResultHandler eventHandler;

    public AbstractWebView webView;                      // WebView封装，提供轻应用页面展示
    public SignOperation signOperation;               // 签名操作处理器
    // WebView callback result 回送
    public JsRequest backReq;
    /**
     * With backReq, the request and response answered when the back key is pressed while
     * backCallbackEnabled is true.
     */
    public JsResponse backResp;
    // 已访问的页面地址
    public List<String> urlHistory = new ArrayList<String>();
    /**
     * When true, the back key is consumed and answered through backReq/backResp instead of
     * navigating.
     */
    public boolean backCallbackEnabled = false;

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public TitleBar getHostTitleBar() {
        return mTitleBar;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public Activity getHostActivity() {
        return this;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public Context getHostContext() {
        return this;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public boolean isFinished() {
        return isFinishing();
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public AbstractWebView getHostWebView() {
        return webView;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void onWebViewReady() {
        eventHandler.onWebReady();
    }

    /**
     * Returns false after finishing the activity when there is no WebView or no history. Otherwise
     * it raises setRedirectPending, hides a showing custom view instead of going back, and returns
     * true.
     */
    public boolean goBackInWebView() {
        boolean result;
        if (webView == null || !webView.canGoBack()) {
            finish();
            result = false;
        } else {
            webView.setRedirectPending(true);
            if (!webView.hideCustomViewIfShowing()) {
                webView.goBack();
            }
            result = true;
        }
        return result;
    }

    public SignOperation getSignOperation() {
        return signOperation;
    }

    /**
     * Missing req or resp sends nothing. Non-null data is set on resp. With null data and
     * userCancelOp false, resp is marked failed with a user-cancel error. With null data and
     * userCancelOp true, resp goes back unchanged. webView must be non-null.
     */
    public void callBackByData(JSONObject backData, JsRequest req, JsResponse resp, boolean userCancelOp) {
        if (resp == null || req == null) {
            return;
        }
        if (backData != null) {
            resp.setData(backData);
        } else if (!userCancelOp) {
            resp.setSuccess(false);
            resp.setError("用户取消操作");
        }
        webView.sendResponse(req, resp, true);
    }

    // 应用签名
    public void iAppRevision(JsRequest jsRequest, JsResponse jsResponse) {
        // Each call replaces signOperation, so getSignOperation returns the one from the latest
        // signing request.
        signOperation = new SignOperation(this);
        signOperation.process(jsRequest, jsResponse);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Dereferences jsBridge, which onCreate creates before calling super.onCreate.
        jsBridge.setIJsTitleBar(mTitleBar);
        mTitleBar.setBtnClose(View.VISIBLE);
        mTitleBar.setTopLeftClickListener(new ActivityClickListener(this));
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        eventHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so it already exists if the base class calls initTitleBar
        // during creation; the flag getters therefore must not depend on state set later.
        jsBridge = new JsImpl(this,
                this,
                getTitleBarFlags(),
                getJsBridgeFlags(),
                getJsTitleFlags(),
                getDefaultFlags());
        super.onCreate(savedInstanceState);
        eventHandler = new JsResultHandler(this, jsBridge);
        // The content view is set before the WebView wrapper is built from this host.
        setContentView(getLayoutId());
        // SystemWebView is used only when ShellPreferences2 reports X5 enabled and the app id is
        // not "80009"; otherwise LightAppWebView is used and also receives the app id.
        if (ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(getAppId())) {
            webView = new SystemWebView(this, jsBridge);
            LogUtil.info("webview", "X5 webkit");
        } else {
            webView = new LightAppWebView(this, jsBridge);
            ((LightAppWebView)webView).setAppid(getAppId());
            LogUtil.info("webview", "default webkit");
        }

        // The bridge gets the WebView before initWebView runs, and touch listeners are bound last,
        // once webView is assigned.
        jsBridge.setIWebView(webView);
        webView.initWebView(getWebViewFlags());
        eventHandler.bindTouchListeners();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // onCreate assigns webView in both branches, so it is non-null here unless creation
        // failed.
        webView.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: a pending page callback comes first, then WebView history, and the base
        // class only when neither applies; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backCallbackEnabled) {
                // userCancelOp is true here, so with null data the response is sent back without
                // data or an error.
                callBackByData(null, backReq, backResp, true);
                return true;
            }
            if (webView.canGoBack()) {
                webView.setRedirectPending(true);
                if (!webView.hideCustomViewIfShowing()) {
                    webView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override // com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost
    public void finishActivity() {
        finish();
    }

}
