/*
 * Restores the drawer's company list and unread counts in the background from the copies kept in
 * preferences, then refreshes the drawer. The list comes from "switch_company_list", the JSON that
 * the load callback stores, and only its normal entries are kept. The unread map comes from
 * "switch_company_list_uncount".
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.message.EnterpriseUnreadCountResponse;
import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import org.json.JSONObject;

class CompanyListLoadTask extends AsyncTask<Void, Void, Boolean> {
	final DrawerContentFragment fragment;
	final boolean refresh;
	
	CompanyListLoadTask(DrawerContentFragment fragment,boolean refresh){
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	protected Boolean doInBackground(Void... params) {
		
		String companyListJson = ShellPreferences.getInstance().getStringOrEmpty("switch_company_list");
		String unread = ShellPreferences.getInstance().getStringOrEmpty("switch_company_list_uncount");
		
		try {
			
			if (!StringUtil.isBlank(companyListJson)){
				ContactListResponse companyListResponse = ContactListResponse.parse(new JSONObject(companyListJson));
				if (companyListResponse != null) {
					this.fragment.companyList = companyListResponse.getNormalPersons();
				}
			}
			if (!StringUtil.isBlank(unread)){
				JSONObject object = new JSONObject(unread);
				this.fragment.unreadCountMap = EnterpriseUnreadCountResponse.parseUnreadCounts(object);
			}
			
		} catch (Exception e) {
			// A parse failure is only logged; anything assigned before it stays, and the empty
			// check below still runs.
			e.printStackTrace();
		}
		
		// The result means "empty": true for a null list or a list of size zero.
		return (this.fragment.companyList == null || this.fragment.companyList.size() == 0);
	}
	
	protected void onPostExecute(Boolean empty) {
		super.onPostExecute(empty);
		if (!empty) {
			this.fragment.notifyDataSetChanged();
		}
		// With refresh set, the drawer is told loading finished whether or not anything was
		// restored.
		if (refresh) {
			this.fragment.onCompanyListLoaded();}
	}
}
