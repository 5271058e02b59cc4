/*
 * Lists the accounts the user can switch between and, on a tap, hands the chosen one to
 * SwitchCompanyActivity. initData builds teamAccounts from two stored JSON strings. The master
 * account comes first, followed by each team entry whose status is not "0". onCreate gives that
 * same list to the adapter, so a row position in onItemClick indexes teamAccounts directly.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.model.Account;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AccountSwitchAdapter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchTeamAccountActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener{

	private ListView listView;
	private ArrayList<Account> teamAccounts = new ArrayList<Account>();
	private AccountSwitchAdapter accountAdapter;

	/**
	 * Puts the account as a serializable extra and sets "switch_team_account" to true, which
	 * selects the team path in SwitchCompanyActivity.handleIntent.
	 */
	private void switchToAccount(Activity context, Account account) {
		Intent intent = new Intent();
		intent.setClass(this, SwitchCompanyActivity.class);
		intent.putExtra("teamAccount", account);
		intent.putExtra("switch_team_account", true);
		startActivity(intent);
	}

	/**
	 * Example: a stored array with statuses "1" and "0" plus a saved master credential gives the
	 * list master and then the first team entry, two rows in all. A JSONException stops the parse
	 * but keeps any accounts already added.
	 */
	private void initData() {
		JSONArray jsonArr = null;

		try {
			jsonArr = new JSONArray(ShellPreferences.getInstance().getStringOrEmpty(
					"switch_team_account"));

			// The master account is added only when at least one team entry is stored, so with no
			// team accounts the list stays empty.
			if (jsonArr != null && jsonArr.length() > 0) {
				String credential = ShellPreferences.getInstance().getSaveMasterAccount();
				if (!StringUtil.isBlank(credential)) {
					JSONObject jsonObject = new JSONObject(credential);
					Account account = new Account();
					account.setOpenToken(jsonObject.optString("token"));
					account.setName(jsonObject.optString("name"));
					account.setHeaderUrl(jsonObject.optString("photoUrl"));
					account.setOpenId(jsonObject.optString("openId"));
					// The master account reads its token from "token" and is flagged false; team
					// entries read "openToken" and are flagged true.
					account.setTeamAccount(false);
					teamAccounts.add(account);
				}
				
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArr.get(i);
					if (!jsonObject.optString("status").equals("0")) {
						Account account = new Account();
						account.setName(jsonObject.optString("name"));
						account.setOpenToken(jsonObject.optString("openToken"));
						account.setTeamAccount(true);
						account.setOpenId(jsonObject.optString("openId"));
						account.setHeaderUrl(jsonObject
								.optString("photoUrl"));
						teamAccounts.add(account);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getString(R.string.switch_team_account));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_team_account);
		listView = (ListView) findViewById(R.id.lv_teamswitch_content);
		initData();
		accountAdapter = new AccountSwitchAdapter(this);
		accountAdapter.setAccounts(teamAccounts);
		listView.setAdapter(accountAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the account whose openId matches the current user does nothing; any other
		// account starts the switch and closes the home activity.
		if (!teamAccounts.get(position).getOpenId().equals(CurrentUser.get().openId)) {
			switchToAccount(this, teamAccounts.get(position));
			HomeMainFragmentActivity.finishMainActivity();
		}
	}

}
