/*
 * Handler for the ad dialog's left button. It dismisses the dialog and builds a web URL from the
 * ad's app id plus the current user and the sign record's time, position and status. It then opens
 * that URL titled with the ad title and logs "signad_show_more".
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

final class AdMoreListener implements View.OnClickListener {
    final Dialog dialog;
    final ActivityInfo2 adInfo;
    final SignRecord record;
    final Activity activity;

    AdMoreListener(Dialog dialog, ActivityInfo2 adInfo, SignRecord record, Activity activity) {
        this.dialog = dialog;
        this.adInfo = adInfo;
        this.record = record;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            // The ad's app id is the base of the URL. The twelve %s slots are filled in order by
            // the twelve format arguments below, so a new parameter needs a slot and an argument
            // at the same position.
            String pattern = adInfo.getAppId() + "?networkId=%s&userId=%s&day=%s&clockInTime=%s&clockInlat=%s&clockInBasiclng=%s&clockInBasiclat=%s&clockInlng=%s&clockInPositionName=%s&clockInPositionNameDetail=%s&deptId=%s&attendanceLabel=%s";
            // day is record.datetime read as epoch milliseconds and formatted as a date only,
            // while clockInTime carries the raw millisecond value. The two position names are
            // URL-encoded as UTF-8 so spaces and non-ASCII text stay intact in the query.
            String url = String.format(pattern,
                    AppConfig.UserPrefs.getNetworkId(),
                    AppConfig.UserPrefs.getWbUserId(),
                    DateUtils2.formatDateWithPattern(new Date(record.datetime), DateTimeUtils.DATE_ONLY_FORMAT),
                    record.datetime,
                    record.latitude,
                    record.longitude,
                    record.latitude,
                    record.longitude,
                    URLEncoder.encode(record.featureName, "UTF-8"),
                    URLEncoder.encode(record.featureNameDetail, "UTF-8"),
                    CurrentUser.get().orgId,
                    record.status);
            UiHelper.openWebUrlWithTitle(activity, url, adInfo.getTitle());

            AnalyticsHelper.logEvent(activity, "signad_show_more");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
