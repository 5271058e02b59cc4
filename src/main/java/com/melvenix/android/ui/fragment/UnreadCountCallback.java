/*
 * Works out unread badges for the drawer's companies, then refreshes the drawer. run sets each
 * company's msg_count from the shared unread map plus community notices, and sets hasUnread.
 * success then hides loading, updates the badges, hands the adapter a copy of the list and clears
 * loadingCompanies. fail does nothing, so loadingCompanies keeps its value.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.dornemex.eas.eclite.message.EnterpriseUnreadCountResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.ArrayList;

class UnreadCountCallback extends Callback<Object> {
	final DrawerContentFragment fragment;
	
	UnreadCountCallback(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	public void success(Object result) {
		this.fragment.hideLoading();
		if (this.fragment.companyList != null) {
			this.fragment.updateBadges();
			
			// A copy: the adapter keeps the first list it is given and copies later ones into it.
			fragment.companyAdapter.setCompanies(new ArrayList<OpenContactModel>(this.fragment.companyList));
			fragment.companyAdapter.notifyDataSetChanged();
		}
		this.fragment.loadingCompanies = false;
	}
	
	public void fail(Object result, AbsException ex) {
	}
	
	public void run(Object result) throws AbsException {
		// Without both the unread map and the list nothing is computed, and hasUnread keeps its
		// old value.
		if (this.fragment.unreadCountMap != null && this.fragment.companyList != null) {
			this.fragment.hasUnread = false;
			for (OpenContactModel company : this.fragment.companyList) {
				long msg_count=0;
				// For the current user's own entry, the last group message time is used in place
				// of an unread count.
				if (CurrentUser.get().id.equals(company.getUserId()))
					msg_count = AppSession.getLastGroupMsgTime();
				else {
					EnterpriseUnreadCountResponse.UnreadCountEntry unreadCount = (EnterpriseUnreadCountResponse.UnreadCountEntry) this.fragment.unreadCountMap.get(company.getUserId());
					if (unreadCount != null) {
						msg_count = unreadCount.unreadCount;
					}
				}
				long notice_count=0;
				if(AppSession.getContacts()!=null){
					if(AppSession.getContacts().getCommunityNotices().get(company.wbNetworkId)!=null){
						notice_count=((Integer) AppSession.getContacts().getCommunityNotices().get(company.wbNetworkId)).intValue();
					}
				}
				// The total adds the notices for the company's network. For example, 3 unread plus
				// 2 notices gives 5, which sets hasUnread.
				company.msg_count = msg_count+notice_count;
				if (company.msg_count > 0) {
					this.fragment.hasUnread = true;
				}
				
			}
		}
	}
}
