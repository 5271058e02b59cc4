/*
 * Shows a splash screen while the app changes to another network, then sends the user to home or
 * login. onCreate only sets the layout and records startTime. onStart posts a
 * SwitchNetworkInitRunnable to a main-thread Handler, so that work runs after the lifecycle
 * callback returns. applyNetworkConfig reads the intent extras and resets the session state.
 * checkLoginState then opens home when NetworkManager has a signer and login otherwise, and each
 * route finishes this activity.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

public class SwitchNetworkActivity extends KDBaseActivity {
	private String networkType;
	private String network;

	private Bitmap bgBitmap;

	long startTime = 0;

	private boolean isMobileSign = false;

	/**
	 * A signer is taken as an existing login for the new network; without one the user has to sign
	 * in again.
	 */
	final void checkLoginState() {
		if (NetworkManager.getInstance().getSigner() != null) {
			goToHome();
		} else {
			goToLogin();
		}

	}

	private void goToLogin() {
		Intent intent = new Intent(getApplicationContext(),
				XauthLoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void goToHome() {
		Intent gotoHome = new Intent(getApplicationContext(),
				HomeMainFragmentActivity.class);
		// When the IS_MOBILE_SIGN extra is true, home receives target type "MS".
		if (isMobileSign) {
			gotoHome.putExtra("NOTIFICATION_TARGET_TYPE", "MS");
		}
		startActivity(gotoHome);
		finish();
	}

	long splashDuration = 2 * 1000;

	private void applyNetworkConfig() {
		Intent intent = getIntent();
		network = intent.getStringExtra("NETWORK");
		networkType = intent.getStringExtra("NETWORK_TYPE");
		isMobileSign = intent.getBooleanExtra("IS_MOBILE_SIGN", false);
		// The saved network is cleared and AppSession rebuilt with empty contacts before the new
		// type is applied.
		UserPrefs.setNetwork("");

		AppSession.init();
		AppSession.setContacts(new CommunityInfo());

		// An empty or missing NETWORK_TYPE leaves the freshly reset session type unchanged.
		if (!CommonUtils.isEmptyOrNull(networkType)) {
			AppSession.setNetworkType(networkType);
		}
	}

	final void init() {
		Resources res = getResources();
		bgBitmap = BitmapFactory.decodeResource(res, R.drawable.gongzuoquan);
		ImageView iv = (ImageView) findViewById(R.id.switch_network_bg);
		iv.setImageBitmap(bgBitmap);

		applyNetworkConfig();
		DatabaseManager.getHelper();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.switch_network);

		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {

		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new Handler and runnable are created on every onStart, so the posted work runs again
		// each time the activity returns to the foreground.
		final Handler mHandler = new Handler();
		mHandler.post(new SwitchNetworkInitRunnable(this));

	}
}
