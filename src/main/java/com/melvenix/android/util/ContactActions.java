/*
 * Opens people and apps from contact screens and stores a few app settings. Person lookups go
 * through openCachedPerson: a cached PersonDetail is used directly, otherwise fetchAndOpenPerson
 * asks the server, caches the result and then calls openPersonAction, which picks the chat or
 * public-info screen by requestType. openLightApp dispatches an AppInfo by its app type to a web,
 * menu-node, person or intent launch, and falls back to an install prompt. The admin-notify
 * helpers and the app-update flag share ShellPreferences and RequestHelper.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.widget.TextView;

import com.melvenix.android.ui.view.ColoredClickSpan;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.message.openaccess.AppConfigRequest;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.ConfigMapResponse;
import com.dornemex.eas.eclite.message.openaccess.SendAdminMessageRequest;
import com.dornemex.eas.eclite.message.conversation.SubscribePublicAccountRequest;
import com.dornemex.eas.eclite.message.EmptyResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

public class ContactActions {

    /**
     * Sends a subscription request with data 1 for the person. Only on a successful reply is
     * subscribe set to 0 on the passed object and copied into both the public-account and person
     * caches, so a failed request leaves all three unchanged.
     */
    private static void unsubscribePerson(Activity activity, PersonDetail person) {
        SubscribePublicAccountRequest request = new SubscribePublicAccountRequest();
        request.setId(person.id);
        request.setData(1);
        RequestHelper.sendWithErrorDialog(activity, request, new EmptyResponse(), new ResultCallback<BaseResponse2>() {
            @Override
            public void callback(BaseResponse2 status) {
                if (status.isSuccessful()) {
                    person.subscribe = 0;
                    PublicAccountCacheItem.changeSubscribe(person);
                    PersonCacheItem.changeSubscribe(person);
                }
            }
        });
    }

    /**
     * Hands the resolved PersonDetail back to callers; it is called only when the person is found
     * in the cache or returned by a successful fetch.
     */
    public interface ContactCallback {
        void onPersonResolved(PersonDetail person);
    }

    public static void openPersonAction(Activity activity, PersonDetail person, int requestType) {
        // The subscription request goes out when subscribe is 1 and requestType is neither 0 nor 3
        // (for example 1 or 2); the navigation below runs in this same call, not from that
        // request's callback.
        if (person.subscribe == 1 && (requestType != 0 && 3 != requestType)) {
            unsubscribePerson(activity, person);
        }
        // Type 1 opens a chat: managers (manager 1) by name and id, others with the full detail
        // object. Type 3 opens public info, and 0, 2 or other values open nothing.
        if (requestType == 1) {
            if (person.manager == 1) {
                ActivityNavigator.openPersonChat(activity, person.name, person.id);
            } else {
                ActivityNavigator.openChatWithPerson(activity, person);
            }
        } else {
            if (requestType == 3) {
                ActivityNavigator.openPublicInfo(activity, person.id, person);
            }
        }
    }

    public static void promptInstallApp(Activity activity, AppInfo app) {
        if (app != null) {
            // The message joins two string resources around the app name; a null app shows no
            // dialog at all.
            DialogUtils.showConfirm(activity,
                    activity.getString(R.string.not_install) + app.getAppName()
                            + activity.getString(R.string.whether_download_install),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Goes ahead if either URL is non-blank. Type 2 apps open their web
                            // URL and all others their download URL; any exception while opening
                            // only dismisses the dialog.
                            if (!StringUtil.isBlank(app.getAppDldURL()) || !StringUtil.isBlank(app.getWebURL())) {
                                try {
                                    if (app.getAppType() == 2) {
                                        AppUtils.openUrl(activity, app.getWebURL());
                                    } else {
                                        AppUtils.openUrl(activity, app.getAppDldURL());
                                    }
                                } catch (Exception e) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public static void openLightApp(Activity activity, AppInfo appInfo) {
        if (appInfo != null) {
            // Dispatches by app type: 2 opens a web app, 4 and 101 a menu node, 5 a person chat
            // and 6 an intent launch; anything else gets the install prompt.
            if (appInfo.getAppType() == 2) {
                LightAppLauncher.openWebApp(activity, appInfo.getWebURL(), activity.getText(R.string.go_back).toString(), appInfo.getAppName());
            } else if (appInfo.getAppType() == 4 || appInfo.getAppType() == 101) {
                // The node takes the download URL as its url and the numeric app id as a string;
                // only type 101 sets the node type, to "101".
                AppMenuNode node = new AppMenuNode();
                node.setUrl(appInfo.getAppDldURL());
                node.setName(appInfo.getAppName());
                node.setAppid(String.valueOf(appInfo.getAppId()));
                if (appInfo.getAppType() == 101) {
                    node.setType(appInfo.getAppType() + "");
                }
                LightAppLauncher.openAppMenuNode(activity, node, activity.getText(R.string.go_back).toString());
            } else if (appInfo.getAppType() == 5) {
                // Type 5 resolves the app's pid as a person with requestType 1, which ends in a
                // chat screen.
                openPerson(activity, appInfo.getPid(), 1);
            } else if (appInfo.getAppType() == 6) {
                try {
                    if (!StringUtil.isBlank(appInfo.getFAndroidLaunchParams())) {
                        // Builds an implicit intent from the launch-params URI, and params
                        // containing "file" add a titleName extra. Any exception, such as no
                        // activity handling the URI, is swallowed without feedback.
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(appInfo.getFAndroidLaunchParams()));
                        if (appInfo.getFAndroidLaunchParams() != null
                                && appInfo.getFAndroidLaunchParams().contains("file")) {
                            intent.putExtra("titleName",
                                    activity.getString(R.string.wodewenjian));
                        }
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            } else {
                promptInstallApp(activity, appInfo);
            }
        }
    }

    public static void openPersonCard(Activity activity, String userId) {
        // A cache hit opens public info directly; a miss fetches with requestType 3, which opens
        // the same screen once the fetch succeeds.
        PersonDetail detail = PersonCacheItem.getPersonDetail(userId);
        if (detail == null) {
            fetchPerson(activity, userId, 3);
        } else {
            ActivityNavigator.openPublicInfo(activity, userId, detail);
        }
    }

    public static void openPersonWithCallback(Activity activity, String id, int requestType, ContactCallback callback) {
        openCachedPerson(activity, id, requestType, callback);
    }

    public static void openCachedPerson(Activity activity, String id, int requestType, ContactCallback callback) {
        // On a cache hit the navigation runs before the callback, but on a miss fetchAndOpenPerson
        // calls the callback first, so callers should not depend on the order. A miss whose fetch
        // fails never calls the callback.
        PersonDetail p = PersonCacheItem.getPersonDetail(id);
        if (p != null) {
            openPersonAction(activity, p, requestType);
            if (callback != null) {
                callback.onPersonResolved(p);
            }
        } else {
            fetchAndOpenPerson(activity, id, requestType, callback);
        }
    }

    public static void openPerson(Activity act, String pid, int requestType) {
        openCachedPerson(act, pid, requestType, null);
    }

    public static void fetchAndOpenPerson(Activity activity, String userId, int requestType, ContactCallback callback) {
        // Continues only for a successful response with a non-null person; otherwise nothing is
        // opened or reported here beyond what sendWithErrorDialog does.
        RequestHelper.sendWithErrorDialog(activity, new PersonInfoRequest(userId), new PersonInfoResponse2(), new ResultCallback<BaseResponse2>() {
            @Override
            public void callback(BaseResponse2 response) {
                if (response.isSuccessful()) {
                    PersonDetail detail = ((PersonInfoResponse2) response).getPerson();
                    if (detail != null) {
                        if (callback != null) {
                            callback.onPersonResolved(detail);
                        }
                        // The fetched detail is cached only when no entry exists yet, so an
                        // existing cached person is not replaced by the server copy.
                        if (PersonCacheItem.getPersonDetail(detail.id) == null) {
                            PersonCacheItem.insertOrUpdate(detail);
                        }
                        openPersonAction(activity, detail, requestType);
                    }
                }
            }
        });
    }

    public static void fetchPerson(Activity activity, String id, int requestType) {
        fetchAndOpenPerson(activity, id, requestType, null);
    }

    public static void notifyAdministrator(Activity activity) {
        SendAdminMessageRequest request = new SendAdminMessageRequest();
        // The request fields come from CurrentUser: its open_eid and name, with type "1".
        request.setEid(CurrentUser.get().open_eid);
        request.setType("1");
        request.setUserName(CurrentUser.get().name);
        // Sent with RequestHelper.send rather than the error-dialog variant, so the toasts below
        // are the only feedback.
        RequestHelper.send(request, new CheckBoxResponse(), new ResultCallback<BaseResponse2>() {
            @Override
            public void callback(BaseResponse2 response) {
                if (!response.isSuccessful()) {
                    ToastUtil.showShortToastRes(activity, R.string.notify_fail);
                } else {
                    ToastUtil.showShortToastRes(activity, R.string.notify_alr);
                }
            }
        });
    }

    public static void saveConfigString(String key, String value) {
        // Writes and commits at once; getConfigString reads the same key back and yields an empty
        // string when the key is absent.
        ShellPreferences.getInstance().putStringAndCommit(key, value);
    }

    public static void requestAppUpdateConfig() {
        RequestHelper.send(new AppConfigRequest(), new ConfigMapResponse(),
                new ResultCallback<BaseResponse2>() {
                    @Override
                    public void callback(BaseResponse2 response) {
                        // A successful config response clears the update flag; a failure leaves it
                        // as it was.
                        if (response.isSuccessful()) {
                            setAppUpdateFlag(false);
                        }
                    }
                });
    }

    public static void setAppUpdateFlag(boolean value) {
        ShellPreferences.getInstance().putBooleanAndCommit("app_config_is_update_value", value);
    }

    public static String getConfigString(String key) {
        return ShellPreferences.getInstance().getStringOrEmpty(key);
    }

    public static boolean isAppUpdateFlagSet() {
        // Defaults to true when nothing is stored, so the flag reads as set until setAppUpdateFlag
        // writes a value, for example after the first successful requestAppUpdateConfig.
        return ShellPreferences.getInstance().getBoolean("app_config_is_update_value", true);
    }

    public static void showNotifyAdminTip(Activity activity, TextView textView,
                                           SpannableString text, String notifyText) {
        // Makes the fixed phrase inside text clickable. A click asks for confirmation, and only
        // the confirm button calls notifyAdministrator before dismissing.
        UiHelper.setHighlight(textView, text, "\u901a\u77e5\u7ba1\u7406\u5458", new ColoredClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick(String string) {
                DialogUtils.showTwoButtonAlert(activity,
                        activity.getString(R.string.attention),
                        activity.getText(R.string.sure_to_send_msg_to_organizar).toString(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The outcome is shown later by notifyAdministrator's toast, not
                                // by this dialog.
                                notifyAdministrator(activity);
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }
}
