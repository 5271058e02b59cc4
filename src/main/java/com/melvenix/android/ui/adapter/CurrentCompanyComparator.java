package com.melvenix.android.ui.adapter;

import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.Comparator;

/** 
 * Puts the currently selected company first.
 */
final class CurrentCompanyComparator implements Comparator<OpenContactModel> {

	@Override
	public int compare(OpenContactModel lhs, OpenContactModel rhs) {
				return compareCompanies(lhs,rhs);
	}

	/**
	 * Returns -1 when lhs is the current company and rhs is not, 1 for the reverse, and 0
	 * otherwise. The stored current key is read again on every comparison.
	 */
	public int compareCompanies(OpenContactModel lhs, OpenContactModel rhs) {
		String companyKey = AppGlobals.userOpenId + lhs.id;
		String currentCompanyKey = ShellPreferences.getInstance().getString("switch_company_current");
		boolean lhsCurrent = companyKey.equals(currentCompanyKey);
		boolean rhsCurrent = (AppGlobals.userOpenId + rhs.id).equals(currentCompanyKey);
		if (lhsCurrent == rhsCurrent) {
			return 0;
		}
		return lhsCurrent ? -1 : 1;
	}
}
