/*
 * Builds and opens cloudhub links, and helps open or install external apps. openCloudHub starts a
 * builder with the scheme and a page path ending in a question mark. It hands that builder to
 * LoginHelper.ensureToken inside CloudHubTokenCallback, which appends the query and calls
 * launchAppWithUrl. fetchTokenAndLaunch does the same for a full app URL through
 * CloudHubBundleTokenCallback, and does nothing for an empty one. launchAppWithUrl goes through
 * openOrInstallApp, which offers a download dialog when the link cannot be opened.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CloudHubUtil {
    public enum CloudHubPage {
        SHARE, PROFILE, INBOX, START, STATUS
    }

    public static void openCloudHub(Activity activity, final Bundle params, final CloudHubPage page) {
        final StringBuilder sb = new StringBuilder();
        sb.append("cloudhub://");
        switch (page) {
            case SHARE:
                sb.append("share?");
                break;
            case PROFILE:
                sb.append("profile?");
                break;
            case INBOX:
                sb.append("inbox?");
                break;
            case START:
                sb.append("start?");
                break;
            case STATUS:
                sb.append("status?");
                break;
        }
        LoginHelper.getInstance().ensureToken(new CloudHubTokenCallback(params, sb, activity));
    }

    public static void openOrInstallApp(Activity activity, String url, String downloadUrl, String appName) {
        // A false result from openLink means no app handled the URL. The confirm dialog's positive
        // button then opens downloadUrl, and the other button only dismisses.
        if (!ActivityNavigator.openLink(activity, url)) {
            DialogUtils.showConfirm(activity, String.format("你尚未安装%s,是否下载安装?", appName), new OpenAppDialogListener(
                    activity, downloadUrl), new DialogDismissOnlyListener());
        }
    }

    /**
     * Appends params to url as key=value pairs joined by ampersands, adding one ampersand after a
     * non-empty url that lacks it. For example, url a?x=1 with token a|b gives a?x=1&token=a%7Cb.
     * Values are UTF-8 URL-encoded except imageData, which goes in raw. A null or non-string value
     * under any other key becomes empty. A null params returns url unchanged, and a null or empty
     * url yields only the pairs.
     */
    public static String buildQueryString(String url, Bundle params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(url)) {
                sb.append(url);
                if (!url.endsWith("&")) {
                    sb.append("&");
                }
            }
            boolean first = true;
            for (String key : params.keySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                try {
                    String value = params.getString(key);
                    if ("imageData".equals(key)) {
                        sb.append(key + "=" + value);
                    } else {
                        value = value != null ? URLEncoder.encode(value, "utf-8") : "";
                        sb.append(key + "=" + value);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        } else {
            return url;
        }
    }

    public static void fetchTokenAndLaunch(Activity activity, String appUrl) {
        if (!TextUtils.isEmpty(appUrl)) {
            final StringBuilder sb = new StringBuilder();
            LoginHelper.getInstance().ensureToken(new CloudHubBundleTokenCallback(sb, appUrl, activity));
        }
    }

    public static void launchAppWithUrl(Activity activity, String appUrl) {
        String downloadUrl = "";
        if (StringUtil.isBlank("")) {
            downloadUrl = AppSettings.getYzjDownloadUrl();
        } else {
            AppSettings.setYzjDownloadUrl("");
        }
        openOrInstallApp(activity, appUrl, downloadUrl, "云之家部落");
    }
}
