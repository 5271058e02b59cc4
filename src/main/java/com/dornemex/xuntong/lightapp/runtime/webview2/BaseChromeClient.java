/*
 * Shows full-screen views from web content, such as video, by adding them to the host's shell
 * layout, hiding the host title bar and forcing landscape. onHideCustomView reverses those steps
 * and tells the stored platform callback that the view is gone. The customView,
 * customViewContainer and customViewCallback fields carry state from onShowCustomView to
 * onHideCustomView, so a show must come before its hide. It also logs console messages and alert
 * text, and asks the user before granting geolocation. The show and hide methods use host without
 * a null check, so they need the constructor that takes a host.
 */
package com.dornemex.xuntong.lightapp.runtime.webview2;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

/**
 * Chrome client that shows full-screen custom views (video) over the shell layout.
 */
public class BaseChromeClient extends WebChromeClient {
    /**
     * The full-screen view now showing; null means none is showing, which is what getCustomView
     * callers and both show and hide test.
     */
    private View customView;
    /**
     * Shell layout that holds the custom view; looked up again from the host activity on each
     * show.
     */
    private ViewGroup customViewContainer;
    private JsViewHost host;
    /**
     * Platform callback for the view now showing; it is told the view is hidden when
     * onHideCustomView removes it.
     */
    private CustomViewCallback customViewCallback;

    private static String TAG = "LightApp";
    
    public BaseChromeClient() {
    	
    }
    
    public BaseChromeClient(JsViewHost host) {
        this.host = host;
    }

    public View getCustomView() {
        return customView;
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    	// Returning true marks the message as handled after it is written to the debug log.
    	Log.d(TAG, consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        return true;
    }
    
    @Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Ask the user before granting geolocation to the origin, without retaining the decision
		final String requestOrigin = origin;
		final GeolocationPermissions.Callback requestCallback = callback;
		// With no host activity there is nothing to show a dialog on, so the request is denied at
		// once; the last argument false means the choice is not remembered.
		if (host == null || host.getHostActivity() == null) {
			requestCallback.invoke(requestOrigin, false, false);
			return;
		}
		// Each way the dialog can close invokes the callback once: OK grants, while Cancel and
		// dismissing the dialog both deny.
		new AlertDialog.Builder(host.getHostActivity())
				.setMessage(requestOrigin + " wants to use your location.")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						requestCallback.invoke(requestOrigin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onHideCustomView() {
        // Nothing to undo when no view is showing, so a repeated hide is harmless.
        if (customView == null)// Not show
            return;
        customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The title bar comes back and the orientation is set to portrait, whatever the
        // orientation was before the show.
        this.host.getHostTitleBar().setVisibility(View.VISIBLE);
        // Back to portrait
        this.host.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Clearing customView before notifying the callback lets the next onShowCustomView add a
        // new view instead of refusing it.
        customViewContainer.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (message != null)
            Log.i(TAG, message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // These three steps run before the duplicate check, so they still apply when a second view
        // is refused.
        this.host.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.host.getHostTitleBar().setVisibility(View.GONE);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // When the page does not call onHideCustomView to hide, and calls onShowCustomView to display the video again (variable marking whether it is already in full screen)
        if (customView != null) {
            // The new view is refused and only its callback is told it is hidden; the view already
            // showing and its callback stay in place.
            callback.onCustomViewHidden();
            return;
        }

        // The container is looked up by the layout_xtshell id in the host activity, so that layout
        // must be part of the activity's content.
        customViewContainer = (ViewGroup) this.host.getHostActivity().findViewById(R.id.layout_xtshell);
        customViewContainer.addView(view);
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false tells the WebView that this client will not invoke filePathCallback.
        return false;
    }
}
