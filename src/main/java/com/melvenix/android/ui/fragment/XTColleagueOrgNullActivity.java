/*
 * Shows an empty-organization notice whose content depends on the IsAdmin extra. onCreate sets the
 * layout, reads the flag, binds views, fills them in refreshView, then attaches the button
 * listener. This order matters because refreshView and bindListeners use the fields that bindViews
 * sets. Admins see the manage panel and a setup button; everyone else sees a note with a
 * notify-admin tip and no button.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ContactActions;
import com.melvenix.client.R;

public class XTColleagueOrgNullActivity extends SwipeBackActivity {

	private TextView tvPersonContent, tvManageTitle, tvManageTs, tvManageContent;
	private Button btnManageSet;
	private LinearLayout lyManage, lyInclude;
	boolean isAdmin;
	/**
	 * Set to this activity in onCreate and passed to the notify-admin helper as its context.
	 */
	Activity hostActivity;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(getString(R.string.zuzhi));
		getTitleBar().setRightBtnText(getString(R.string.close));
		// Both title bar buttons get listener objects holding this activity; the right button is
		// labelled close.
		getTitleBar().setTopLeftClickListener(
				new OrgNullCloseClickListener(this));
		getTitleBar().setTopRightClickListener(new OrgNullOkClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colleague_org_null_include_layout);
		this.hostActivity = this;
		// The intent must carry extras, because getExtras() is used directly without a null check.
		// A missing IsAdmin key falls back to true, which shows the admin view.
		isAdmin = getIntent().getExtras().getBoolean("IsAdmin", true);
		bindViews();
		refreshView();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void refreshView() {
		lyInclude.setBackgroundColor(getResources().getColor(
				R.color.common_all_bg));
		StringBuilder builder = new StringBuilder();
		if (isAdmin) {
			tvPersonContent.setVisibility(View.GONE);
			lyManage.setVisibility(View.VISIBLE);
			tvManageTs.setVisibility(View.GONE);
			btnManageSet.setText(getResources().getString(
					R.string.colleague_org_str_btn));
			builder.append(getString(R.string.note11));
			// The note is parsed as HTML, so markup in the string resource becomes styled text. In
			// the admin branch the text is set and the view is then hidden.
			tvManageContent.setText(Html.fromHtml(builder.toString()));
			tvManageContent.setVisibility(View.GONE);
		} else {
			tvPersonContent.setVisibility(View.VISIBLE);
			lyManage.setVisibility(View.GONE);
			builder.append(getString(R.string.note12));
			// The non-admin note is wrapped as a SpannableString and handed to the helper together
			// with the literal notify label.
			ContactActions.showNotifyAdminTip(this.hostActivity, this.tvPersonContent, 
					SpannableString.valueOf(Html.fromHtml(builder.toString())), "通知管理员");
			btnManageSet.setVisibility(View.GONE);
		}
	}

	public void bindViews() {
		tvPersonContent = (TextView) findViewById(R.id.tv_person_content);
		tvManageTitle = (TextView) findViewById(R.id.tv_manage_title);
		tvManageTs = (TextView) findViewById(R.id.tv_manage_ts);
		tvManageContent = (TextView) findViewById(R.id.tv_manage_content);
		btnManageSet = (Button) findViewById(R.id.btn_manage_set);
		lyManage = (LinearLayout) findViewById(R.id.ly_manage);
		lyInclude = (LinearLayout) findViewById(R.id.ly_include);
	}

	public void bindListeners() {
		btnManageSet
				.setOnClickListener(new OrgNullActionClickListener(this));
	}

}
