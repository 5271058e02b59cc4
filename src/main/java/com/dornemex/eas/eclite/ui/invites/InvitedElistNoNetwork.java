/*
 * Shows the enterprises a user has been invited to join during login. start packs the user, the
 * eid, the login name, the credential and the invited list into the intent. onCreate rebuilds the
 * list from that intent and adds the login response's company name as one more row. When there is
 * no user, it instead asks the server for the company name by eid through CompanyNameCallback. The
 * inner adapter reads the outer enterprises list directly, so new rows appear after
 * notifyDataSetChanged.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.model.LoginResponse;
import com.melvenix.android.util.SessionState;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.eas.eclite.message.openaccess.CompanyNameRequest;
import com.dornemex.eas.eclite.message.openaccess.CompanyNameResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.login.LoginReqBaseFrameActivity;

import java.util.ArrayList;

public class InvitedElistNoNetwork extends LoginReqBaseFrameActivity {
	private ListView listView;
	ArrayList<OpenContactModel> enterprises;
	EnterpriseAdapter enterpriseAdapter;
	private Button nextButton;
	LoginResponse mUser;
	private TextView waitingJoinText;
	ShellSession shellManager = ShellSession.getInstance();
	private String eid;

	public static void start(Activity activity, LoginResponse user,
			String companyName,
			ArrayList<OpenContactModel> enterprises, boolean canLogin) {

		Intent intent = new Intent(activity, InvitedElistNoNetwork.class);
		// The companyName argument is stored under extra_eid, and onCreate reads it back into eid
		// for the company-name request.
		intent.putExtra("extra_eid", companyName);
		intent.putExtra("extra_user", user);
		intent.putExtra("extra_canlogin", canLogin);
		intent.putExtra("mPhone", ShellSession.getInstance().getUserName());
		intent.putExtra("password",
				ShellSession.getInstance().getCredential());
		intent.putExtra("enteringprises", enterprises);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.btn_next);
		listView = (ListView) findViewById(R.id.list_register_count_bind);

		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(R.string.mywork_cycle);

		final View headerView = LayoutInflater.from(this).inflate(
				R.layout.invited_joining_headtips, null, false);
		waitingJoinText = (TextView) headerView
				.findViewById(R.id.tv_waitingjoin);

		// The header cannot be selected, and because it sits at list position 0, list positions
		// run one ahead of adapter positions.
		listView.addHeaderView(headerView, null, false);
		enterpriseAdapter = new EnterpriseAdapter(this);
		listView.setAdapter(enterpriseAdapter);
	}

	private void initListeners() {
		nextButton.setOnClickListener(new PhoneInviteClickListener(this));
		nextButton.setVisibility(View.GONE);
	}

	@Override
	protected void onPrepareLogin() {
		super.onPreLogin();
		// Clears the session key before broadcasting login success.
		SessionState.getInstance().setSessionKey(null);
		sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invited_joining_network);
		initViews();
		initListeners();

		invitedEnterprises = (ArrayList<OpenContactModel>) getIntent()
				.getSerializableExtra("enteringprises");
		// enterprises starts null, so the list is created here before anything is added; the
		// adapter already treats null as zero rows.
		if (enterprises == null) {
			enterprises = new ArrayList<OpenContactModel>();
		}

		password = getIntent().getStringExtra("password");
		// The credential carried by start is written back into the shell session.
		ShellSession.getInstance().setCredential(password);

		if (invitedEnterprises != null && !invitedEnterprises.isEmpty()) {
			enterprises.addAll(invitedEnterprises);
		}

		eid = getIntent().getStringExtra("extra_eid");
		getIntent().getBooleanExtra("extra_canlogin", false);

		mUser = (LoginResponse) getIntent().getSerializableExtra("extra_user");
		// A login response adds its company name as a row with no id, which hides the eid line;
		// without a user, a non-empty eid triggers a company-name request instead.
		if (mUser != null) {
			final OpenContactModel model = new OpenContactModel();
			model.name = mUser.companyName;
			enterprises.add(model);
			enterpriseAdapter.notifyDataSetChanged();
		} else if (!TextUtils.isEmpty(eid)) {
			final CompanyNameRequest request = new CompanyNameRequest();
			request.setEid(eid);
			RequestHelper.sendWithErrorDialog(this, request,
					new CompanyNameResponse(), new CompanyNameCallback(this));
		}
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		// Hides the waiting-to-join header when no enterprise is listed at start time.
		if (enterprises.size() <= 0) {
			waitingJoinText.setVisibility(View.GONE);
		}
	}

	class EnterpriseAdapter extends BaseAdapter {

		class EnterpriseViewHolder {
			TextView companyNameText;
			TextView eidText;
			ImageView checkBox;
		}

		int selectedPosition = 0;
		private LayoutInflater mInflater = null;
		private Context mContext = null;

		public EnterpriseAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public int getCount() {
			return enterprises != null ? enterprises.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return enterprises.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Recycled views reuse the holder stored as their tag, and the row position is kept
			// under a separate tag key. The check icon is always hidden, and the eid line is
			// hidden when the enterprise has no id.
			EnterpriseViewHolder _holder = null;
			final OpenContactModel invitedEnterprise = enterprises.get(position);
			if (view == null) {
				view = mInflater.inflate(
						R.layout.enterprise_organize_list_item, null);
				_holder = new EnterpriseViewHolder();
				_holder.companyNameText = (TextView) view
						.findViewById(R.id.TextCompany);
				_holder.eidText = (TextView) view.findViewById(R.id.TextEid);
				_holder.checkBox = (ImageView) view.findViewById(R.id.check_btn);
				view.setTag(R.id.list_register_item_lay, position);
				view.setTag(_holder);
			} else {
				_holder = (EnterpriseViewHolder) view.getTag();
			}
			_holder.checkBox.setVisibility(View.GONE);
			if(invitedEnterprise != null ){
        		String eid = invitedEnterprise.getId();
        		if (TextUtils.isEmpty(eid)) {
        			_holder.eidText.setVisibility(View.GONE);
				}else{
					_holder.eidText.setVisibility(View.VISIBLE);
					_holder.eidText.setText(eid);
				}
				_holder.companyNameText.setText(invitedEnterprise.getName());
				view.setTag(R.id.list_register_item_lay, position);
        	}

			return view;

		}
	}
}
