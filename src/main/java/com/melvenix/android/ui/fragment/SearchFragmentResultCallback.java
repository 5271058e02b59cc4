/*
 * Receives a page of search results and merges it into the search fragment's state. The fragment's
 * searchUsers flag decides whether the JSON array is parsed as users or as statuses. Each branch
 * stores the page in a cache field, sets its list footer and bumps its page counter. It then
 * appends the page to the accumulated list and asks the fragment to redraw. Errors only close the
 * progress dialog and show a no-connection toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class SearchFragmentResultCallback implements ResponseCallback<JsonRequest> {
        final SearchFragment fragment;

        SearchFragmentResultCallback(SearchFragment searchFragment) {
            fragment = searchFragment;
        }

		@Override
		public void onSuccess(int reqId, JsonRequest obj) {
			
			if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
	       			fragment.mProgressDialog.dismiss();
	       	}
			
			if (fragment.searchUsers) {
				try {
					fragment.cachedUsers = UserInfo.constructUser(obj.jsonArray);
					
					// A full page, at least count items, means more may exist, so the footer
					// returns to Idle after 3 seconds. For example, with count 20, a page of 20
					// gives Idle and a page of 7 gives TheEnd.
					if (fragment.cachedUsers != null && fragment.cachedUsers.size() >= fragment.count) {
						fragment.userFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
					} else {
						fragment.userFooter.setState(LoadingFooter.FooterState.TheEnd);
					}
					
					if (fragment.cachedUsers == null || fragment.cachedUsers.size() == 0) {
		    				ToastUtils.showToast(fragment, fragment.getString(R.string.weizhaodaoyonghuxiangguanxinxi));
		    		}
					
					// The page counter advances even when the page came back empty.
					fragment.userPage++;
					
					if (fragment.userList == null) {
						fragment.userList = new ArrayList<UserInfo>();
					}
					// The list is created lazily, and this null check keeps addAll from receiving
					// a null page.
					if (fragment.cachedUsers != null) {
						fragment.userList.addAll(fragment.cachedUsers);
					}
					fragment.showUserResults();
				} catch(WeiboException e) {
					ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.jiexishujushibai), Toast.LENGTH_SHORT);
				}
			} else {
				fragment.cachedWeibos = Status.listFromJson(obj.jsonArray);
				
				if (fragment.cachedWeibos != null && fragment.cachedWeibos.size() >= fragment.count) {
					fragment.weiboFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
				} else {
					fragment.weiboFooter.setState(LoadingFooter.FooterState.TheEnd);
				}
				
				if (fragment.cachedWeibos == null || fragment.cachedWeibos.size() == 0) {
    				ToastUtils.showToast(fragment, fragment.getString(R.string.weizhaodaoxiangguanweibo));
				}
				
				fragment.weiboPage++;
				
				if (fragment.weiboList == null) {
					fragment.weiboList = new ArrayList<Status>();
				}
				if (fragment.cachedWeibos != null) {
					fragment.weiboList.addAll(fragment.cachedWeibos);
				}
				fragment.showWeiboResults();
			}
		}

		@Override
		public void onError(int reqId, JsonRequest obj, AbsException ex) {
			if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
	       			fragment.mProgressDialog.dismiss();
	       	}
			
			ToastUtils.showToastById(fragment, R.string.no_connection, Toast.LENGTH_SHORT);
		}
		
	}
