/*
 * Shows a web page in a WebView. If the intent carries a URL, that URL and its title are used;
 * otherwise the default agreement page is shown. onCreate runs initViews, initData and loadPage in
 * that order: the views must exist before initData sets their padding, and the URL must be chosen
 * before loadPage loads it.
 */
package com.melvenix.android.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

/**
 * 使用协议Activity
 */
public class MelveNixAgreementActivity extends SwipeBackActivity {
    private LinearLayout parentLayout;
    /**
     * Fallback page, used when the intent carries no "intent_url_from" extra.
     */
    private final String defaultAgreementUrl = "http://portal.example/public/agreement.jsp";

    private String agreementUrl;
    private WebView agreementWebView;

    private void loadPage() {
        configureWebSettings();
        agreementWebView.loadUrl(agreementUrl);
    }

    /**
     * Enables pinch zoom with the built-in controls and a wide viewport. On API levels above 10,
     * where setDisplayZoomControls exists, the on-screen zoom buttons are hidden while pinch zoom
     * still works.
     */
    private void configureWebSettings() {
        WebSettings webSettings = agreementWebView.getSettings();
        webSettings.setMinimumFontSize(8);
        webSettings.setMinimumLogicalFontSize(8);
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT > 10) {
            agreementWebView.getSettings().setDisplayZoomControls(false);
        }
    }

    private void initData() {
        agreementUrl = getIntent().getStringExtra("intent_url_from");
        // A caller-supplied URL also brings its own title from "intent_title_from", and the page
        // gets zero padding. The default agreement page keeps the layout's padding.
        if (agreementUrl != null) {
            String title = getIntent().getStringExtra("intent_title_from");
            getTitleBar().setTopTitle(title);
            parentLayout.setPadding(0, 0, 0, 0);
        } else {
            getTitleBar().setTopTitle(getResources().getString(R.string.use_agreement));
            agreementUrl = defaultAgreementUrl;
        }
    }

    private void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.parent_bg_layout);
        agreementWebView = (WebView) findViewById(R.id.melvenix_agreement_webview);
    }

    /**
     * Sets the agreement title first; initData replaces it when the caller supplies a URL.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(getResources().getString(R.string.use_agreement));
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_melvenix_agreement);
        initViews();
        initData();
        loadPage();
    }

}
