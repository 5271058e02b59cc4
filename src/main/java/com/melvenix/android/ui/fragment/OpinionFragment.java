/*
 * Activity for sending feedback, with one text field that opens filled with the VIDEO_OPTIONS
 * extra when one is given. The title-bar send and close buttons go to their own listeners.
 * buildFeedbackContent builds a tag line from the device model, OS release, connection kind and
 * app version.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;

/**
 * @ 意见反馈界面
 */
public class OpinionFragment extends SwipeBackActivity {
	EditText inputEdit;
	ProgressDialog mProgressDialog = null;

	int retryCount = 0;

	/** 构造发送的文本 */
	final String buildFeedbackContent() {
		// Builds "#Android," + model + "," + release + "," + connection text + version + "#",
		// where the connection text comes from a Wi-Fi or non-Wi-Fi resource string.
		String conn = NetworkUtils.isWifiEnabledAndConnected(this) ? getString(R.string.wangluowf)
				: getString(R.string.wangluogps);
		
		String device = "";
		try {
			device = Build.MODEL + "," + Build.VERSION.RELEASE + ",";
		} catch (Exception e) {

		}
		String sendContent = "#Android," + device + conn + getVersionInfo() + "#";
		return sendContent;
	}

	private String getVersionInfo() {
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		String versionInfo = "";

		try {
			pi = pm.getPackageInfo(getPackageName(), 0);

			// For example, versionName 5.2 and versionCode 52 give the label string followed by
			// "5.2(v52)"; if the package lookup fails, the result is empty.
			versionInfo = getString(R.string.banben) + pi.versionName + "(v" + pi.versionCode + ")";

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionInfo;
	}

	private void initView() {
		inputEdit = (EditText) findViewById(R.id.txtOpinion);
	}

	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		mTitleBar.setTopTitle(getString(R.string.yijianfankui));

		mTitleBar.setRightBtnText(R.string.send);

		mTitleBar.setTopRightClickListener(new OpinionSubmitClickListener(this));

		mTitleBar.setTopLeftClickListener(new OpinionCloseClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		initView();
		String  saveData = getIntent().getStringExtra("VIDEO_OPTIONS");
		// Without the extra, the field stays empty.
		if (saveData != null) {
			inputEdit.setText(saveData);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}



}
