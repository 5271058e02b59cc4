/*
 * Syncs the stored sign-in activities with the server's reply to
 * CheckInDataManager.fetchActivities. The reply's lastGetTime is saved as the marker the next
 * fetch sends, and it is also the clock each activity's end time is judged against. Activities
 * still running are saved, keeping any locally stored position; the rest are deleted by id.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.ActivityContentRequest;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DateTimeUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

class ActivityContentCallback implements ResponseCallback<ActivityContentRequest> {
    final CheckInDataManager manager;

    ActivityContentCallback(CheckInDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int i, ActivityContentRequest request) {
        JSONObject jsonObject = request.jsonObject;

        ActivityContentRequest.ActivityContentResult content = manager.parseActivityResult(jsonObject);

        // The marker is saved before the contents are processed. On failure nothing is saved, so
        // the next fetch sends the previous marker again.
        UserPrefs.setSignAdLastUpdateTime(String.valueOf(content.getLastGetTime()));

        Date timeDate = new Date(content.getLastGetTime());
        for (ActivityInfo2 info : content.getContents()) {
            Date date = DateUtils2.parseDateWithPattern(info.getEndTime(),
                    DateTimeUtils.DATE_TIME_SECOND_FORMAT);
            // An activity is dropped when it is closed, has priority 0, or ends at or before
            // lastGetTime. With lastGetTime at 10:00, an end of 10:00 is dropped and an end of
            // 10:01 is kept.
            if (!info.isOpenActivity()|| info.getPriority() == 0 || !timeDate.before(date)) {
                manager.signAdsDao.deleteById(info.getId());
            } else {
                ActivityInfo2 local = manager.signAdsDao.findById(info.getId());
                if (local != null) {
                    // The server copy replaces the stored one, so the locally kept position is
                    // carried over first.
                    info.setPosition(local.getPosition());
                }

                manager.signAdsDao.save(info);
            }
        }
    }

    @Override
    public void onFail(int i, ActivityContentRequest request, AbsException e) {

    }
}
