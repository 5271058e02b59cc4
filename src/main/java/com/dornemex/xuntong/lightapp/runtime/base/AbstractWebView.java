package com.dornemex.xuntong.lightapp.runtime.base;

import android.net.Uri;
import android.view.View;

import com.melvenix.android.config.ServerConfig;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

/**
 * webview基类，包含了对webview的通用操作
 * 
 * @param <WV>
 *            WebView类型，不同webview的WebView对象可能不同
 * @param <WC>
 *            WebViewClient类型
 * @param <WCC>
 *            WebChromeClient类型
 */
public abstract class AbstractWebView<WV, WC, WCC> {

    protected WV view;
    protected WC webViewClient;
    protected WCC chromeClient;
    protected String userAgent = "Qing/1.0.1;Android " + android.os.Build.VERSION.RELEASE + ";" + android.os.Build.BRAND +";projectCode:xmqg;xtUrl:" + ServerConfig.getOpenBaseUrl() + ";"  +android.os.Build.MODEL + ";";
    protected JsViewHost jsViewHost;

    public AbstractWebView(JsViewHost jsViewHost) {
        this.jsViewHost = jsViewHost;
    }

    /**
     * 将选择的文件回传给待定的文件选择回调
     */
    public abstract void onFileChosen(Uri fileNotify, Uri[] pictureLocalFileNotify);

    /**
     * 设置WebViewCallback， WebViewClient onPageStarted 和 onPageFinished 时 会回调callback
     */
    public abstract void setPageListener(WebViewCallback callback);

    /**
     * 异步结果 (使用脚本)
     * 
     * @param jsRequest
     * @param response
     * @param finished
     */
    public abstract void sendResponse(final JsRequest jsRequest, final JsResponse response, final boolean finished);

    /**
     * 关闭view的宽屏支持
     */
    public abstract void disableWideViewPort();

    /**
     * 是否有待定的文件requests，即js已经触发了文件选择请求
     * 
     * @return true or false
     */
    public abstract boolean hasPendingFileCallback();

    /**
     * 关闭全屏的自定义View
     * 
     * @return true 表示全屏View已经关闭
     */
    public abstract boolean hideCustomViewIfShowing();
    
    /**
     * 返回 WebView
     * 
     * @return
     */
    public abstract WV getView();

    /**
     * 是否可以后退到上一页
     * 
     * @return true：是
     */
    public abstract boolean canGoBack();

    /**
     * 是否可以前进到下一页
     * 
     * @return true：是
     */
    public abstract boolean canGoForward();


    public abstract String getUrl();

    /**
     * 标明是重新加载页面(会影响到异步结果的回调)
     * 
     * @param reloading
     */
    public abstract void setReloading(boolean reloading);

    public abstract void setRedirectPending(boolean pending);

    /**
     * webview 返回上一个页面
     */
    public abstract void goBack();

    /**
     * webview 返回下一个页面
     */
    public abstract void goForward();

    /**
     * webview 加载地址
     * 
     * @param url
     */
    public abstract void loadUrl(String url);
    
    /**
     * 初始化Webview
     */
    public abstract void initWebView(int id);
    
    
    public abstract void onDestroy();
    
    /***
     * 刷新
     */
  public abstract void reload();
  
  /**
   * webview 设置长按监听
   * @param onLongClickListener
   */
  public abstract void setOnLongClickListener(View.OnLongClickListener onLongClickListener);
  
  /**
   * webview 设置触摸监听
   * @param onTouchListener
   */
  public abstract void setOnTouchListener(View.OnTouchListener onTouchListener);
}
