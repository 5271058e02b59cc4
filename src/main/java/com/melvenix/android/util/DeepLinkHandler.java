package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

public class DeepLinkHandler {

    /**
     * Receives the status string from a token login; OpenRegisterListener shows it as a toast.
     */
    public interface RegisterResultListener {
        void onResult(String result);
    }

    /**
     * Gets the full link, its host and a host-specific value: func for local and personalsetting
     * links, groupId for chat links.
     */
    public interface DeepLinkActionListener {
        void onAction(String query, String host, String func);
    }

    /**
     * Returns true only when the intent's data URL carries both a non-blank token and a networkId;
     * that case triggers a token login with a loading dialog. Otherwise, outside StartActivity and
     * with no stored token or secret, the URL is forwarded to the start page, and false is still
     * returned.
     */
    public static boolean handleLaunchIntent(Activity context) {
        boolean result = false;
        if (context != null) {
            Intent intent = context.getIntent();
            if (intent != null) {
                String url = intent.getDataString();
                if (url != null) {
                    String token = getUriParam(url, "token");
                    String networkId = getUriParam(url, "networkId");
                    if (!StringUtil.isNullOrBlank(token) && !StringUtil.isNullOrBlank(networkId)) {
                        handleTokenLink(context, url, true);
                        result = true;
                    } else if (!(context instanceof StartActivity)) {
                        boolean unlogined = (TextUtils.isEmpty(UserPrefs.getToken())
                                || TextUtils.isEmpty(UserPrefs.getTokenSecret()));
                        if (unlogined) {
                            ActivityNavigator.openStartPage(context, Uri.parse(url));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getQueryParam(Uri uri, String key) {
        if (uri != null && key != null) {
            return uri.getQueryParameter(key);
        }
        return null;
    }

    public static String getUriParam(String url, String key) {
        if (url != null && key != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String ret = uri.getQueryParameter(key);
                return ret;
            }
        }
        return null;
    }

    public static boolean isValidUri(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                return !StringUtils2.isBlank(uri.getScheme());
            }
        }
        return false;
    }

    public static String getFunc(Uri uri) {
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter("func");
    }

    /**
     * 是否实名认证过(注册/登录出现出现该参数)
     */
    public static boolean isVerified(String url) {
        if (url == null)
            return false;
        // Plain substring test on the raw URL rather than a parsed parameter.
        return url.contains("verified=1");
    }

    /**
     * Only forwards to the listener; without a listener or a func parameter the link is ignored.
     */
    private static void handleLocalLink(Context context, Uri uri, DeepLinkActionListener listener) {
        if (uri != null) {
            String func = uri.getQueryParameter("func");
            if (func != null && listener != null) {
                listener.onAction(uri.toString(), uri.getHost(), func);
            }
        }
    }

    /**
     * With a listener, the groupId is handed over instead of opening a chat. Without one,
     * ChatActivity starts with groupId plus the msgId and send time, which may be null. Links
     * lacking groupId are ignored.
     */
    private static void handleChatLink(Context context, Uri uri, DeepLinkActionListener listener) {
        if (uri != null) {
            String groupId = uri.getQueryParameter("groupId");
            String msgId = uri.getQueryParameter("msgId");
            String sendTime = uri.getQueryParameter("scheme_todomsg_sendtime");
            if (groupId != null) {
                if (listener != null) {
                    listener.onAction(uri.toString(), uri.getHost(), groupId);
                } else {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("msgId", msgId);
                    intent.putExtra("msgSendTime", sendTime);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * context must be an Activity, because authorize takes one. Cached ads are cleared before
     * authorization starts. LoginVerifyCallback dismisses the dialog only if this call showed it,
     * then passes the result to listener.
     */
    public static void loginWithToken(final Context context, final String token, final String secret,
                                       final String networkId, RegisterResultListener listener, boolean showLoadingDialog) {
        if (showLoadingDialog) {
            LoadingDialog.getInstance().showByResId(context, R.string.logining);
        }
        AdCache.clearAds();
        LoginHelper.getInstance().authorize((Activity) context, token, secret, networkId,
                new LoginVerifyCallback(context, showLoadingDialog, listener));
    }

    /**
     * Like handleLocalLink, nothing happens unless both func and a listener are present.
     */
    private static void handlePersonalSetting(Context context, Uri uri, DeepLinkActionListener listener) {
        if (uri != null) {
            String func = uri.getQueryParameter("func");
            if (func != null && listener != null) {
                listener.onAction(uri.toString(), uri.getHost(), func);
            }
        }
    }

    /**
     * Skipped for null URLs and for links marked verified=1. The token parameter holds token and
     * secret joined by a pipe, and is split at the first pipe: abc|xyz gives abc and xyz. A token
     * with no pipe, or one starting with a pipe, is used whole with a null secret.
     */
    public static void handleTokenLink(final Context context, final String url, boolean showLoadingDialog) {
        if (url != null && !isVerified(url)) {
            String token = getUriParam(url, "token");
            if (!TextUtils.isEmpty(token))
                AppSettings.setSchemeTokenSecret(token);
            final String networkId = getUriParam(url, "networkId");
            String t = token;
            String secret = null;
            if (token != null) {
                int pos = token.indexOf("|");
                if (pos > 0) {
                    t = token.substring(0, pos);
                    secret = token.substring(pos + 1);
                }
            }
            // When the link matches the session, StartActivity continues to home with the URI, and
            // other screens only resync login tokens.
            if (LoginHelper.getInstance().matchesSession(t, networkId)) {
                // Session维护的令牌跟跳转Link里是同一个，直接打开Activity
                if (context instanceof StartActivity) {
                    ActivityNavigator.openHomeWithUri((Activity) context, Uri.parse(url));
                } else {
                    SessionUtils.syncLoginTokens();
                }
            } else {
                // On a mismatch, the local session and shell credentials are cleared before the
                // showLoadingDialog check, so they are wiped even when no new login follows.
                SessionCleaner.clearSession(context.getApplicationContext());
                ShellSession.getInstance().setUserName("");
                ShellSession.getInstance().setCredential("");
                ShellPreferences2.getInstance().setUserName("");
                ShellPreferences2.getInstance().setPassword("");
                // Session维护的令牌跟跳转Link里的不一样，使用Link重新登录并打开注册界面
                if(!showLoadingDialog){
                    return;
                }
                // Only StartActivity logs in directly; other screens forward the URL to the start
                // page.
                if (context instanceof StartActivity) {
                    RegisterResultListener listener = new OpenRegisterListener(context, url);
                    loginWithToken(context, t, secret, networkId, listener, true);
                } else {
                    ActivityNavigator.openStartPage(context, Uri.parse(url));
                }
            }
        }
    }

    public static void requestAuth(Context context, String scheme, final String limit, String networkId,
                                   String token, final ChatMessage2 msg) {
        AsyncExecutor.executeDefault(null, new TodoOpenCallback(scheme, limit, context, msg, networkId, token));
    }

    /**
     * ActivityNavigator.openLink gets the first try, and host dispatch runs only when it returns
     * false. Host matching is exact and case-sensitive, and unknown or missing hosts do nothing.
     * The invite and lightapp hosts require context to be an Activity.
     */
    public static void handleUrl(Context context, String url, DeepLinkActionListener listener) {
        if (url != null) {
            if (ActivityNavigator.openLink(context, url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    if ("chat".equals(host)) {
                        handleChatLink(context, uri, listener);
                    } else if ("local".equals(host)) {
                        handleLocalLink(context, uri, listener);
                    } else if ("personalsetting".equals(host)) {
                        handlePersonalSetting(context, uri, listener);
                    } else if ("status".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    } else if ("topic".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    } else if ("start".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    }else if ("todolist".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    } else if ("todonew".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    } else if ("todo".equals(host)) {
                        ActivityNavigator.openLink(context, url);
                    } else if ("invite".equals(host)) {
                        ActivityNavigator.checkAdminInvitation((Activity)context, "来自待办通知");
                    } else if ("lightapp".equals(host)) {
                        openLightApp((Activity) context, uri);
                    }
                }
            }
        }
    }

    /**
     * 打开 light app。
     */
    private static void openLightApp(Activity activity, Uri uri) {
        if (uri != null) {
            // Launches with the appid and urlparam query parameters, either of which may be null.
            LightAppLauncher.launch(activity, uri.getQueryParameter("appid"), null, uri.getQueryParameter("urlparam"));
        }
    }

}
