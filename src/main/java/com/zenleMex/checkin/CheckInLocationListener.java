/*
 * Location callback that a CheckInPresenter registers with the shared LocationManager. A fix is
 * copied into the presenter's coordinate fields and lastLocation, then announced to its view.
 * Errors are first reported to analytics and then passed to the view.
 */
package com.zenleMex.checkin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.share2.Md5Util;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.CurrentUser;

class CheckInLocationListener extends AbstractLocationCallback {
    final CheckInPresenter presenter;

    CheckInLocationListener(CheckInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onLocationReady(@NonNull LocationError locationType, @NonNull LocationInfo locationInfo) {
        if (UiHelper.isContextAlive(presenter.context)) {
            return;
        }

        // Both pairs receive the fix. mLat/mLon can later be replaced through setLocation while
        // rawLat/rawLon keep the fix, and check-in sends both pairs.
        presenter.mLat = locationInfo.getLatitude();
        presenter.mLon = locationInfo.getLongitude();
        presenter.rawLat = locationInfo.getLatitude();
        presenter.rawLon = locationInfo.getLongitude();
        presenter.lastLocation = locationInfo;
        presenter.view.onLocationReady();
    }

    @Override
    public void onLocationError(@NonNull LocationError locationType, @NonNull LocationErrorCode errorCode, @Nullable String message) {
        // The report runs before the context check, so it is sent even when the view is not told.
        // The phone number goes into the message only as an MD5 hex hash.
        AnalyticsHelper.reportError(presenter.context, "location/" + Md5Util.md5Hex(CurrentUser.get().defaultPhone) + "->" + locationType.getDesc() + "->" + errorCode.name() + "->" + message);
        if (UiHelper.isContextAlive(presenter.context)) {
            return;
        }
        presenter.view.onLocationError(errorCode);
    }
}
