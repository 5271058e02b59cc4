/*
 * Shares a check-in record by opening StatusNewActivity with its coordinates, its place and a
 * text. An offline record only gets a toast, and the empty-state marker does nothing. Any open row
 * menu is closed first.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.Date;

class ShareClickListener implements View.OnClickListener {
	final CheckinRecordAdapter adapter;
	final int position;

	ShareClickListener(CheckinRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.closeOpenItem();

		if (adapter.list.get(position) != null) {
			if (adapter.list.get(position).isOffLine()) {
				ToastUtils.showToast(
						adapter.activity,
						adapter.activity.getResources()
								.getString(R.string.is_not_location_upload_success)
								.toString());
			} else {
				adapter.closeOpenItem();
				// The default text joins the moving_signin string, the time, im_at, the place and
				// sigin; for a record at 8:07 the time part reads "8:07".
				Date date = new Date(adapter.list.get(position).datetime);
				String defaultContent = adapter.activity.getResources()
						.getString(R.string.moving_signin).toString()/**移动考勤**/
						+ +date.getHours()
						+ ":"
						+ (date.getMinutes() > 9 ? "" : "0")
						+ date.getMinutes()
						+ adapter.activity.getResources().getString(R.string.im_at).toString()
						+ adapter.list.get(position).featureName
						+ adapter.activity.getResources().getString(R.string.sigin).toString();/**在[定位]签到**/
				// defaultIfNull chooses between the record's mbShare text and the default text
				// built above.
				String limitContent = StringUtils2.defaultIfNull(
						adapter.list.get(position).mbShare, defaultContent);
				Intent intent = new Intent();
				intent.putExtra("cfs", true);
				// The raw latitude and longitude go along unchanged, including -1, which getView
				// treats as having no location.
				intent.putExtra("lat", adapter.list.get(position).latitude);
				intent.putExtra("lon", adapter.list.get(position).longitude);
				intent.putExtra("content", limitContent);
				intent.putExtra("feature",
						adapter.list.get(position).featureName);
				intent.setClass(adapter.activity, StatusNewActivity.class);
				adapter.activity.startActivity(intent);
				
				AnalyticsHelper.logEvent(adapter.activity, "signin_record_share"); /**分享动态**/
			}
		}
	}
}
