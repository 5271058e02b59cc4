/*
 * Shows the act_picsign_recommand layout under its title with the title bar's right button hidden,
 * and has no other logic.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

public class MobilePicSignRecommand extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_picsign_recommand);

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getResources().getString(R.string.picture_sign_talk));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
