/*
 * Passes location results into ClockInManager. A failure stops location, reports the error and
 * ends the attempt. A fix copies the coordinates into the manager and retries the sign through
 * doSign as a manual, online sign.
 */
package com.melvenix.android.util;

import com.melvenix.android.location.LocationResult;

class LocationCallback implements com.melvenix.android.location.LocationCallback {
	final ClockInManager owner;
	
	LocationCallback(ClockInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void locationFail(int errorCode, String errorMessage) {
		owner.stopLocating();
		String errorInfo = "定位失败，原因:errorCode=" + errorCode + ";errorMessage :" + errorMessage;
		AnalyticsHelper.reportUrl(owner.context, "Android签到定位反馈", errorInfo);
		if (owner.statusListener != null) {
			// signType 1 reports code 33 and 2 reports code 34, while other values report nothing.
			switch (owner.signType) {
			case 1:
				owner.statusListener.onError(33, errorInfo);
				break;
				
			case 2:
				owner.statusListener.onError(34, errorInfo);
				break;
				
			default:
				break;
			}
		}
		
		owner.pending = false;
		owner.signType = -1;
	}
	
	@Override
	public void locationSuccess(LocationResult data) {
		owner.mLat = data.getLatitude();
		owner.mLon = data.getLongitude();
		// The device and org coordinates both receive the same fix.
		owner.orgLatitude = data.getLatitude();
		owner.orgLongitude = data.getLongitude();
		owner.stopLocating();
		
		if (owner.statusListener != null) {
			owner.statusListener.onStatus(16, "定位成功");
		}
		
		owner.doSign(true, true);
	}
}
