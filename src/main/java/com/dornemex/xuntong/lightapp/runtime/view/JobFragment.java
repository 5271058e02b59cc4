/*
 * Shows a job web app in a HomeMainFragmentActivity tab, filling JsFragment's hooks with view ids,
 * a progress bar color and the host's title bar. onViewCreated prepares the watermark, sets url to
 * the app store's AppList page and finds the bottom back, forward and refresh buttons. It hides
 * the layout's own title bar, wires the listeners and then starts loadJobData. That call sends a
 * request for the first important app id and hands the response to JobDataCallback.
 * updateNavButtons mirrors the web view's back and forward history on the buttons, and setTitle
 * needs onShowInParentActivity to have stored mTitleBar.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.ui.view.WaterMarkLayout;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.LightAppUrlRequest;
import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsFragment;

public class JobFragment extends JsFragment {

    private WaterMarkLayout waterMarkLayout;

    private TitleBar mTitleBar;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;

    /**
     * When there is no back history the back button is disabled and shows the greyed image; the
     * forward button is never disabled, only hidden (GONE) when nothing lies ahead.
     */
    final void updateNavButtons() {

        if (getCurrentWebView().canGoBack()) {
            backButton.setImageResource(R.drawable.selector_common_btn_back);
            backButton.setEnabled(true);
        } else {
            backButton.setImageResource(R.drawable.common_btn_back_disable);
            backButton.setEnabled(false);
        }
        if (getCurrentWebView().canGoForward()) {
            forwardButton
                    .setImageResource(R.drawable.selector_common_btn_ahead);
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.GONE);
        }
    }

    /**
     * The request carries the current user's open_eid and one app id, and RequestHelper shows an
     * error dialog on failure while JobDataCallback receives this fragment and the
     * LightAppInfoResponse.
     */
    public void loadJobData(Activity activity) {
        LightAppUrlRequest jobRequest = new LightAppUrlRequest();
        jobRequest.setMid(CurrentUser.get().open_eid);
        // Only the first comma-separated entry is sent, e.g. "101,202" gives "101"; a value
        // without commas is sent whole.
        jobRequest.setAppid(ShellPreferences2.getInstance().getImportantAppId().split(",")[0]);
        RequestHelper.sendWithErrorDialog(activity, jobRequest, new LightAppInfoResponse(),
                new JobDataCallback(this));
    }

    @Override
    public int getWebViewFlags() {
        return R.id.app_detaill_wv;
    }

    @Override
    public int getJsBridgeFlags() {
        return R.id.webview_progressbar;
    }

    @Override
    public int getTitleBarFlags() {
        return R.id.layout_webview;
    }

    /**
     * Returns a color int, guide_fc5 unless the intent's prograssBarBgColor extra is non-empty and
     * Color.parseColor accepts it; parse failures land in the catch and keep the default.
     */
    @Override
    public int getJsTitleFlags() {
        int color = getResources().getColor(R.color.guide_fc5);
        String progressBarColor = getActivity().getIntent().getStringExtra("prograssBarBgColor");

        try {
            if (!StringUtils2.isEmptyOrNullText(progressBarColor)) {
                color = Color.parseColor(progressBarColor);
            }
        } catch (Exception e) {
            // an unparsable color keeps the default one
        }
        return color;
    }

    @Override
    public int getDefaultFlags() {
        return R.id.bottom_operation_layout;
    }

    @Override
    public TitleBar getHostTitleBar() {
        return mTitleBar;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public int getLayoutId() {
        String appId = getActivity().getIntent().getStringExtra("appId");

        // The X5 variant needs the X5 setting on and an appId other than 80009; a missing appId
        // still counts as "other", since equals runs on the literal.
        if (ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(appId)) {
            return R.layout.fag_xtshell_app_detail_x5;
        } else {
            return R.layout.fag_xtshell_app_detail;
        }
    }

    @Override
    public void setTitleBarStyle(int progress) {
        ((ProgressBar) getActivity().findViewById(R.id.webview_progressbar))
                .setVisibility(View.VISIBLE);
        // Progress 0 to 99 updates the bar, while 100 or anything negative hides it, e.g. 75 shows
        // three quarters and 100 clears the bar once loading ends.
        if (progress >= 0 && progress < 100) {
            ((ProgressBar) getActivity().findViewById(R.id.webview_progressbar))
                    .setProgress(progress);
        } else {
            ((ProgressBar) getActivity().findViewById(R.id.webview_progressbar))
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // A non-blank titleName extra fixes the title, so page titles are ignored; otherwise
        // mTitleBar, stored by onShowInParentActivity, takes the page title.
        if (StringUtils2.isBlank(getActivity().getIntent().getStringExtra("titleName"))) {

            mTitleBar.setTopTitle(title);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String appId = getActivity().getIntent().getStringExtra("appId");
        // Mirrors getLayoutId so the inflated layout and the reported layout id agree.
        if (ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(appId)) {
            return inflater.inflate(R.layout.fag_xtshell_app_detail_x5,
                    container, false);
        } else {
            return inflater.inflate(R.layout.fag_xtshell_app_detail, container,
                    false);
        }
    }


    @Override
    public void onShowInParentActivity(Activity activity) {
        AnalyticsHelper.logEvent(activity, "bottombar_app");
        // The host must be a HomeMainFragmentActivity or the cast throws ClassCastException. Its
        // shared title bar gets the refresh icon and a JobReloadListener bound to this fragment
        // each time the tab is shown.
        mTitleBar = ((HomeMainFragmentActivity) activity).getTitleBar();
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_job_refresh);
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setTopRightClickListener(new JobReloadListener(this));


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watermark comes from the activity's view tree and is labelled with the user's phone
        // number and the app name, with AppSettings deciding whether it is drawn.
        waterMarkLayout = (WaterMarkLayout) getActivity().findViewById(
                R.id.webview_watermarkview);
        waterMarkLayout.setWaterMarkUserName(UserPrefs.getPhoneNumber());
        waterMarkLayout
                .setIsShowWaterMark(AppSettings.isLowBitWaterMark());
        waterMarkLayout.setWaterMarkCompanyName(getResources().getString(
                R.string.app_name));
        // 初始化空间所在URL
        url = ShellPreferences2.getInstance().getAppStoreUrl() + "/lightapp-store/AppList";
        backButton = (ImageView) view.findViewById(R.id.bottom_back_imageview);
        forwardButton = (ImageView) view
                .findViewById(R.id.bottom_ahead_imageview);
        refreshButton = (ImageView) view
                .findViewById(R.id.bottom_refresh_imageview);
        // The layout's own title bar is hidden because the host activity's title bar, set up in
        // onShowInParentActivity, is used instead.
        view.findViewById(R.id.titlebar).setVisibility(View.GONE);
        bindListeners();
        // The buttons and listeners are ready before the request goes out, so the callback finds
        // them set.
        loadJobData(getActivity());
    }

    /**
     * Each listener gets this fragment, and the buttons it wires must already be found in
     * onViewCreated.
     */
    public void bindListeners() {
        backButton.setOnClickListener(new JobBackListener(this));
        forwardButton.setOnClickListener(new JobForwardListener(this));
        refreshButton.setOnClickListener(new JobRefreshListener(this));
        webView.setOnTouchListener(new JobTouchListener(this));
    }
}
