/*
 * Title-bar click handler for the push demo screen. When DeviceUtils.isRapidClick(v, 5, 1000)
 * accepts the tap series, it shows the demo panel and hides the counter notice.
 */
package com.melvenix.android.push;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.melvenix.client.R;

class DemoToggleListener implements View.OnClickListener {
	final ActPushDemoActivity activity;

	DemoToggleListener(ActPushDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DeviceUtils.isRapidClick(v, 5, 1000)) {
			activity.findViewById(R.id.push_demo_layout).setVisibility(
					View.VISIBLE);
			activity.findViewById(R.id.tv_count_notice).setVisibility(View.GONE);
		}
	}
}
