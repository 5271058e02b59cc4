/*
 * A dialog button listener. On a tap it passes the activity's intent as it stands at that moment,
 * plus the group info and flag fixed at construction, to ActivityNavigator.handleShareIntent.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.GroupInfo;

final class ShareIntentClickListener implements BaseDialog.OnButtonClickListener{
	final Activity activity;
	final GroupInfo shareInfo;
	final boolean shareFlag;
	
	ShareIntentClickListener(final Activity activity, final GroupInfo info, final boolean flag){
		this.activity = activity;
		this.shareInfo = info;
		this.shareFlag = flag;
	}
	
	@Override
	public void onBtnClick(View v) {
		ActivityNavigator.handleShareIntent(activity, activity.getIntent(), shareInfo, shareFlag);
	}
}
