/*
 * Handles the server reply to a language change made on the language selection screen. On success
 * it resets the cached group fetch time, deletes local messages and stores the chosen language. It
 * then clears the day preferences, applies the language to the application, broadcasts the switch
 * and closes the screen. On failure it only shows a toast and leaves the screen open.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class LanguageSwitchCallback extends ResultCallback<BaseResponse2> {
        final SelectLanguageActivity activity;

        LanguageSwitchCallback(SelectLanguageActivity selectLanguageActivity) {
            activity = selectLanguageActivity;
        }

        @Override
        public void callback(BaseResponse2 result) {
            if (result.isSuccessful()) {
                Cache.resetGroupFetchTime();

                // del local msgs
                MsgCacheItem.deleteAllMsg();

                // set language code
                AppConfig.UserPrefs.setLanguageCode(activity.currentLanguage);
                AppConfig.UserPrefs.setDaysDetail(null);
                AppConfig.UserPrefs.setDaysNumber(null);

                AppConfig.AppSettings.setFirstWorkRemind(true);

                EContactApplication.getInstance().setLanguage(activity.currentLanguage);

                // Components registered for this action can react to the new language.
                Intent intent = new Intent(
                        "com.melvenix.language.switch");
                activity.sendBroadcast(intent);

                activity.finish();
            } else {
                ToastUtils.showToastRes(activity, R.string.caozuoshibai);
            }
        }
    }
