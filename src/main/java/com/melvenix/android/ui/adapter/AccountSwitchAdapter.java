/*
 * Shows the accounts a user can switch to, one row per Account, with the account's name and
 * avatar, and a check mark on the account whose openId equals the current user's. getCount and
 * getView read the list given to setAccounts directly, so setAccounts must be called before the
 * list asks the adapter for rows. Each inflated row keeps its ViewHolder as its tag, so its child
 * views are looked up only once.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Account;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

public class AccountSwitchAdapter extends BaseAdapter {
	/**
	 * Stays null until setAccounts runs, and getCount calls size() on it with no null check.
	 */
	private ArrayList<Account> accounts;
	private LayoutInflater inflater;
	private Context mContext;
	
	public AccountSwitchAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.switch_team_account_layout, null);
			holder = new ViewHolder();
			holder.headerView = (ImageView) convertView.findViewById(R.id.iv_account_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_account_name);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_account_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(accounts.get(position).getName());
		
		// The other branch sets the background to 0 because a recycled row may still show the
		// previous row's check mark.
		if (accounts.get(position).getOpenId().equals(CurrentUser.get().openId)) {
			holder.checkView.setBackgroundResource(R.drawable.common_team_tip_check);
		} else {
			holder.checkView.setBackgroundResource(0);
		}
		// A blank header URL shows the placeholder drawable. Otherwise the loader draws the image
		// rounded and uses the same placeholder as its fallback.
		if (!StringUtil.isBlank(accounts.get(position).getHeaderUrl()))
			ImageLoaderUtils.displayRounded(mContext, accounts.get(position).getHeaderUrl(), holder.headerView, R.drawable.common_img_people,false,90);
		else
			holder.headerView.setImageResource(R.drawable.common_img_people);
		return convertView;
	}
	
	public static class ViewHolder {
		ImageView headerView;
		TextView nameView;
		ImageView checkView;
	}

	public void setAccounts(ArrayList<Account> accounts) {
		this.accounts = accounts;
	}

	
}
