/*
 * Handles the company-list response for the drawer. On success it refills the drawer's shared
 * company list, stores the raw response JSON in preferences under "switch_company_list" and tells
 * the drawer its data changed. A failed response leaves the list and the stored copy untouched.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.LinkedList;

class CompanyListLoadCallback extends ResultCallback<BaseResponse2> {
	final DrawerContentFragment fragment;
	
	CompanyListLoadCallback(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void callback(BaseResponse2 response) {

		ContactListResponse crp = (ContactListResponse) response;
		if (crp.isSuccessful()) {
			// An existing list is cleared and reused rather than replaced, so anything holding
			// that same list object sees the new contents.
			if (this.fragment.companyList == null) {
				this.fragment.companyList = new LinkedList<OpenContactModel>();
			}else {
				this.fragment.companyList.clear();
			}
			// Disabled entries are added before normal ones, so they come first in the drawer's
			// list.
			if (crp.getDisabledPersons() != null && !crp.getDisabledPersons().isEmpty())
				this.fragment.companyList.addAll(crp.getDisabledPersons());
			if (crp.getNormalPersons() != null && !crp.getNormalPersons().isEmpty()) {
				this.fragment.companyList.addAll(crp.getNormalPersons());
			} 
				
			if (this.fragment.companyList != null) {
				ShellPreferences.getInstance().putStringAndCommit("switch_company_list", response.getJsonData().toString());
				this.fragment.notifyDataSetChanged();
			}else {
				this.fragment.setEmptyState(false);
			}

		}
	}
}
