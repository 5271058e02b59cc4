/*
 * Treats swiping the remark screen past the threshold as saving. The edited text is returned under
 * signremarkkey with RESULT_OK (-1), and the screen closes; the other two swipe events do nothing.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class MobileSignRemarkSwipeListener implements SwipeBackLayout.SwipeListener {
	final MobileSignPointRemarkActivity activity;

	MobileSignRemarkSwipeListener(MobileSignPointRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollOverThreshold() {
		Intent intent = new Intent();
		intent.putExtra("signremarkkey", activity.remarkEdit.getText().toString());
		activity.setResult(-1, intent);
		activity.finish();
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {

	}

	@Override
	public void onEdgeTouch(int state) {
	}
}
