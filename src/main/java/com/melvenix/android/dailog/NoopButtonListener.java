/*
 * A button listener that ignores taps, for dialog buttons that need no action.
 */
package com.melvenix.android.dailog;

import android.view.View;

final class NoopButtonListener implements BaseDialog.OnButtonClickListener{
	@Override
	public void onBtnClick(View v) {
		return;
	}
}
