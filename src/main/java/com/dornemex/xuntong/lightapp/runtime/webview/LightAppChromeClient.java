/*
 * Handles browser chrome events for light app pages: it logs console output and alerts, asks the
 * user about geolocation, and shows full screen custom views. A custom view is added to the host's
 * layout_xtshell container in landscape with the title bar hidden, and onHideCustomView reverses
 * those steps. customView, customViewCallback and customViewContainer are set together on show and
 * read on hide. The show and hide paths need a host set through the constructor that takes one.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebChromeClient封装
 */
public class LightAppChromeClient extends WebChromeClient {
    private static String TAG = "LightApp";

    /**
     * Non-null exactly while a custom view is shown; SystemWebView.hideCustomViewIfShowing reads
     * it through getCustomView to decide whether to hide.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private ViewGroup customViewContainer;

    private JsViewHost jsViewHost;

    /**
     * Leaves jsViewHost null, so onShowCustomView and onHideCustomView cannot be used with an
     * instance built this way.
     */
    public LightAppChromeClient() {
    }

    public LightAppChromeClient(JsViewHost jsViewHost) {
        this.jsViewHost = jsViewHost;
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d(TAG, consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        // Returning true marks the message as handled after it is written to the debug log.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        // With no host activity, or one that is finishing, the request is denied at once because
        // no dialog can be shown.
        if (jsViewHost == null || jsViewHost.getHostActivity() == null || jsViewHost.getHostActivity().isFinishing()) {
            callback.invoke(origin, false, false);
        } else {
            // Each way of closing the dialog answers the callback once: OK grants, Cancel or
            // dismissing denies, and retain is false in all three, so the question is asked again
            // next time.
            new AlertDialog.Builder(jsViewHost.getHostActivity())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onHideCustomView() {
        // Returns early when nothing is shown, so a second call does nothing.
        if (customView == null)
            return;
        customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        jsViewHost.getHostTitleBar().setVisibility(View.VISIBLE);
        // Orientation is set to portrait, not restored to whatever it was before the custom view
        // appeared.
        jsViewHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customViewContainer.removeView(customView);
        customView = null;
        // The callback is told last, after the view is removed from the container and customView
        // is cleared.
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (message != null) {
            Log.i(TAG, message);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        jsViewHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        jsViewHost.getHostTitleBar().setVisibility(View.GONE);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // If a custom view is already shown, the new one is refused by telling its callback at
        // once that it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            // The container is looked up from the host activity on each show and kept so
            // onHideCustomView can remove the view from it.
            customViewContainer = (ViewGroup) jsViewHost.getHostActivity().findViewById(R.id.layout_xtshell);
            customViewContainer.addView(view);
            customView = view;
            customViewCallback = callback;
        }
    }

}
