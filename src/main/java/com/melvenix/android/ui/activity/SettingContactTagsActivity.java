/*
 * Lets the user pick a label for a contact field, either from up to four preset rows in a list
 * header or from a list of custom tags shown by a TagListAdapter. The custom list is read from the
 * static SettingFragment.pendingNames on creation and written back to it in finish, so that static
 * field is the state this screen shares with the settings screen. The intent's
 * "extra_contact_mode" decides which preset rows appear and what they say, and "extra_contact_tag"
 * marks the current choice. Picking a preset row returns its displayed text as "extra_contact_tag"
 * with RESULT_OK and closes the screen.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.TagListAdapter;
import com.melvenix.android.ui.fragment.SettingFragment;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingContactTagsActivity extends SwipeBackActivity implements
		OnClickListener {


	LinearLayout headerView;
	ListView listView;
	/**
	 * Custom tag names; when pendingNames is set, this is that same list object rather than a
	 * copy, so changes made through it reach the fragment.
	 */
	List<String> tags;
	AlertDialog titleDialog;
	TagListAdapter tagAdapter;
	String pendingTag;
	
	private View firstRow;
	private View secondRow;
	private View thirdRow;
	private View forthRow;
	private View addTagRow;
	
	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	private ImageView forthIcon;
	
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	private TextView forthText;
	/**
	 * Raw "extra_contact_mode" value: "E" shows two preset rows, "O" shows four, and anything
	 * else, null included, shows three.
	 */
	private String contactMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xt_nav_org_last);
		// Reuse the list left by an earlier visit, or start with an empty one so that the adapter
		// and finish never get null.
		if (SettingFragment.pendingNames != null)
			tags = SettingFragment.pendingNames;
		else
			tags = new ArrayList<String>();
		// The adapter must exist before initViews runs, because applyTagVisibility may hand it a
		// tag that matches no preset.
		tagAdapter = new TagListAdapter(this, tags);
		
		listView = (ListView) findViewById(R.id.org_last_listview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) inflater.inflate(R.layout.act_colleague_contact_tag_header, null);
		initViews();
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		listView.addHeaderView(headerView);
		listView.setAdapter(tagAdapter);
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews(){

		firstRow = headerView.findViewById(R.id.rl_first);
		secondRow = headerView.findViewById(R.id.rl_second);
		thirdRow = headerView.findViewById(R.id.rl_third);
		forthRow = headerView.findViewById(R.id.rl_forth);
		addTagRow = headerView.findViewById(R.id.rl_add_tag);
		firstIcon = (ImageView) headerView.findViewById(R.id.iv_first);
		secondIcon = (ImageView) headerView.findViewById(R.id.iv_second);
		thirdIcon = (ImageView) headerView.findViewById(R.id.iv_third);
		forthIcon = (ImageView) headerView.findViewById(R.id.iv_forth);
		firstText = (TextView) headerView.findViewById(R.id.tv_first);
		secondText = (TextView) headerView.findViewById(R.id.tv_second);
		thirdText = (TextView) headerView.findViewById(R.id.tv_third);
		forthText = (TextView) headerView.findViewById(R.id.tv_forth);
		// A tag equal to a preset string shows that row's check icon; any other non-empty tag goes
		// to the adapter as the selected custom tag.
		String tag = getIntent().getStringExtra("extra_contact_tag");
		if(!TextUtils.isEmpty(tag)){
			applyTagVisibility(tag);
		}
		
		contactMode = getIntent().getStringExtra("extra_contact_mode");
		if("E".equals(contactMode)){
			firstText.setText(R.string.contact_tag_gzyj);
			secondText.setText(R.string.contact_tag_gryj);
			thirdRow.setVisibility(View.GONE);
			forthRow.setVisibility(View.GONE);
		}else if("O".equals(contactMode)){
			firstText.setText(R.string.contact_tag_wechat);
			secondText.setText(R.string.contact_tag_qq);
			thirdText.setText(R.string.contact_tag_birthday);
			forthText.setText(R.string.contact_tag_address);
		}else{
			firstText.setText(R.string.contact_tag_cysj);
			secondText.setText(R.string.contact_tag_bggh);
			thirdText.setText(R.string.contact_tag_jtdh);
			forthRow.setVisibility(View.GONE);
		}
		
	}

	private void applyTagVisibility(String tag){
		// Each branch groups the strings that the three modes place in the same row. For example,
		// in mode "O" contact_tag_qq sits in the second row, so a match shows secondIcon. The
		// match compares resource strings, not the row TextViews, so it does not depend on the
		// texts set later in initViews.
		if(tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_cysj))
				||tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_gzyj))
				||tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_wechat))){
			firstIcon.setVisibility(View.VISIBLE);
		}else if(tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_bggh))
				||tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_gryj))
				||tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_qq))){
			secondIcon.setVisibility(View.VISIBLE);
		}else if(tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_jtdh))
				||tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_birthday))){
			thirdIcon.setVisibility(View.VISIBLE);
		}else if(tag.equals(AppUtils.getActivityStringCompat(this, R.string.contact_tag_address))){
			forthIcon.setVisibility(View.VISIBLE);
		}else{
			if(tagAdapter != null)
				tagAdapter.setSelectedTag(tag);
		}
	}
	
	/**
	 * Hidden rows still get listeners, but a view set to GONE cannot be clicked.
	 */
	private void setListeners(){
		firstRow.setOnClickListener(this);
		secondRow.setOnClickListener(this);
		thirdRow.setOnClickListener(this);
		forthRow.setOnClickListener(this);
		addTagRow.setOnClickListener(this);
		listView.setOnItemClickListener(new ContactTagItemClickListener(this));
	}

	@Override
	public void finish() {
		// Stores the tag list back in the static field on every path that calls finish, so the
		// fragment sees tags added here.
		SettingFragment.pendingNames = tags;
		super.finish();
	}
	private void showTitleInputDialog() {
		// The dialog and its EditText are built once and reused on later taps of the add row; the
		// positive button gets that same EditText through SaveTagDialogListener.
		if (titleDialog == null) {
			Log.e("showUpdateTitleDialog", "showUpdateTitleDialog");
			EditText titleEdit = new EditText(this);
			titleDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.input_label_name))
					.setView(titleEdit)
					.setPositiveButton(getResources().getString(R.string.sure),
							new SaveTagDialogListener(this,titleEdit))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new HideKeyboardDialogListener(this)).create();
		}
		titleDialog.show();

	}

	// Asks the user to enter a tag name
	final void showInputTagNameTip() {
		// The tip text is the input prompt followed by an ideographic full stop; both button
		// listeners are given this activity.
		DialogUtils.showTwoButtonAlert(this, getResources().getString(R.string.tip),
				getResources().getString(R.string.input_label_name) + "\u3002",
				new ContactTagsDismissListener(this), new DismissOnClickListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(
				getResources().getString(R.string.label)
				);
		getTitleBar().setTopLeftClickListener(new FinishClickListener(this));
		// Hides the right title-bar button, since this screen uses none there.
		getTitleBar().setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The add row only opens the dialog and leaves the screen open. Each preset row returns
		// its current text, so in mode "O" the first row returns the contact_tag_wechat string,
		// and finish then also stores the tag list.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rl_add_tag:
				showTitleInputDialog();
				break;
			case R.id.rl_first:
				intent = new Intent();
				intent.putExtra("extra_contact_tag", firstText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.rl_second:
				intent = new Intent();
				intent.putExtra("extra_contact_tag", secondText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.rl_third:
				intent = new Intent();
				intent.putExtra("extra_contact_tag", thirdText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.rl_forth:
				intent = new Intent();
				intent.putExtra("extra_contact_tag", forthText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
}
