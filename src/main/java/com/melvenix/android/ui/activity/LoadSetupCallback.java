/*
 * Applies the reminder setup loaded from the server to the setup screen. Either way, the two
 * loading images stop and are hidden. On success, the "data" object sets a checked flag for each
 * day key, and the day text is rebuilt and shown. The days, the start and end reminder flags and
 * the times are then written to AppConfig.UserPrefs before refreshViews redraws the screen.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.base2.AppConfig;

import org.json.JSONObject;

class LoadSetupCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    LoadSetupCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onSuccess(int method, JsonRequest request) {
        this.activity.startLoadingImage.clearAnimation();
        this.activity.endLoadingImage.clearAnimation();
        this.activity.startLoadingImage.setVisibility(View.GONE);
        this.activity.endLoadingImage.setVisibility(View.GONE);
        // optJSONObject returns null when "data" is missing or is not an object, and then every
        // update below is skipped.
        JSONObject data = request.jsonObject.optJSONObject("data");
        if (data != null) {
            // dayRemindKeys and dayChecked are parallel arrays: the key at index i names the flag
            // stored at index i, and a missing key becomes false.
            for (int i = 0; i < this.activity.dayRemindKeys.length; i++) {
                this.activity.dayChecked[i] = data.optBoolean(this.activity.dayRemindKeys[i], false);
            }
            this.activity.selectedDays = this.activity.formatDays(this.activity.dayChecked);
            // Only the displayed text has its commas swapped for the escaped separator character.
            // selectedDays keeps its commas, and daysTextToNumbers and the saved preference use
            // that form.
            String _days = this.activity.selectedDays.replaceAll(",", "\u3001");
            this.activity.daysDetail.setText(_days);
            String daysNumbers = this.activity.daysTextToNumbers(this.activity.selectedDays);
            AppConfig.UserPrefs.setDaysDetail(this.activity.selectedDays);
            AppConfig.UserPrefs.setDaysNumber(daysNumbers);
            AppConfig.UserPrefs.setEndWorkOn(data.optBoolean("endIsRemind", false));
            // Missing times default to 18:00 for the end and 08:20 for the start, and missing
            // on/off flags become false.
            AppConfig.UserPrefs.setEndWorkTime(data.optString("endWorkRemind", "18:00"));
            AppConfig.UserPrefs.setStartWorkOn(data.optBoolean("startIsRemind", false));
            AppConfig.UserPrefs.setStartWorkTime(data.optString("startWorkRemind", "08:20"));
            // refreshViews is called only after every preference has been written.
            this.activity.refreshViews();
        }
    }

    @Override
    public void onFailure(int method, JsonRequest request, AbsException error) {
        this.activity.startLoadingImage.clearAnimation();
        this.activity.endLoadingImage.clearAnimation();
        this.activity.startLoadingImage.setVisibility(View.GONE);
        this.activity.endLoadingImage.setVisibility(View.GONE);
    }
}
