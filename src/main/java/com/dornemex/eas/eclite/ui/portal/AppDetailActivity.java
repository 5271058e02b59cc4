/*
 * Shows one app's details and lets the user add it. onCreate creates the DAO, binds the views,
 * loads the AppInfo passed as the "portal" extra and only then attaches the click listener.
 * loadPortalModel needs the views and the DAO to exist first. A click passes the model to
 * addAppToDatabase, which runs AddAppTask to save it and close the screen with the app id as the
 * result.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils.ImageKind;

public class AppDetailActivity extends SwipeBackActivity {

	private TextView	titleTxt;
	private TextView	appVersionTxt;
	private TextView	appNoteTxt;
	private ImageView	appLogoImg;

	private Button		addAppBtn;

	/**
	 * Set from the intent in loadPortalModel and read by AddAppClickListener and AddAppTask. It
	 * stays null when the extra is missing.
	 */
	AppInfo				portalModel;
	/**
	 * Shared with AddAppTask, which saves through it, and bindData, which checks whether the app
	 * is already stored.
	 */
	PortalAppDao		appDao;

	private ImageKind	logoStatus	= ImageKind.IMAGELOGO;

	final void addAppToDatabase(AppInfo portal) {
		AsyncTaskUtils.executeTask(new AddAppTask(this,portal), new Void[0]);
	}

	private void bindData() {
		String name = portalModel.getAppName();
		String version = portalModel.getAppClientVersion();
		String appNote = portalModel.getAppNote();

		// Empty text and the literal string "null" both show as blank; the version and note below
		// follow the same rule.
		if (StringUtils2.isNotEmpty(name) && !"null".equals(name)) {
			titleTxt.setText(name);
		} else
			titleTxt.setText("");
		if (StringUtils2.isNotEmpty(version) && !"null".equals(version)) {
			appVersionTxt.setText(version);
		} else
			appVersionTxt.setText("");
		if (StringUtils2.isNotEmpty(appNote) && !"null".equals(appNote)) {
			appNoteTxt.setText(appNote);
		} else
			appNoteTxt.setText("");
		
		// An app already found in the DAO gets a disabled button with the btn_add1 text, so the
		// same app cannot be added again from this screen.
		AppInfo app=appDao.findById(String.valueOf(portalModel.getAppId()));
		if(app!=null){
			addAppBtn.setText(R.string.btn_add1);
			addAppBtn.setEnabled(false);
			addAppBtn.setBackgroundResource(R.drawable.app_btn_add_disable);
		}else{
			addAppBtn.setText(R.string.btn_add);
			addAppBtn.setEnabled(true);
			addAppBtn.setBackgroundResource(R.drawable.selector_app_btn_view);
		}
	}

	private void loadPortalModel() {
		// The launching intent must carry an extras bundle. A missing "portal" entry leaves the
		// screen unbound and the model null.
		portalModel = (AppInfo) this.getIntent().getExtras().getSerializable("portal");
		if (portalModel != null) {
			bindData();
			portalModel.imageStatus = logoStatus;
			ImageLoaderUtils.displayRounded(this.getApplicationContext(), portalModel.getAppLogo(), appLogoImg, R.drawable.app_img_app_normal, false, 20);
		}

	}

	private void bindViews() {
		titleTxt = (TextView) findViewById(R.id.portal_app_title_txt);
		appVersionTxt = (TextView) findViewById(R.id.portal_ver_txt);
		appNoteTxt = (TextView) findViewById(R.id.portal_app_detail_con);
		appLogoImg = (ImageView) findViewById(R.id.detail_app_img);
		addAppBtn = (Button) findViewById(R.id.add_app_btn);
	}

	private void bindListeners() {
		addAppBtn.setOnClickListener(new AddAppClickListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(R.string.appinfo_detail);
		getTitleBar().setRightBtnStatus(View.INVISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_details_layout);
		appDao = new PortalAppDao("");
		bindViews();
		loadPortalModel();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
