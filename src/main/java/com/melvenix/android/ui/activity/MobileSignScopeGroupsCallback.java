/*
 * Loads the scope groups from the server and merges them into the scope activity's state: the
 * group list, the selected ids, the whole-network flag and the adapter. The first load creates the
 * adapter, and later loads swap its items and checked ids. Success and error both dismiss the
 * progress dialog, and failures fall back to the whole network.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Group;
import com.melvenix.android.model.GroupResult;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.TaskScopeAdapter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class MobileSignScopeGroupsCallback implements ResponseCallback<JsonRequest> {
	final MobileSignScopeActivity activity;

	MobileSignScopeGroupsCallback(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JsonRequest request) {
		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}

		try {
			// GroupResult parses the reply; a WeiboException from it ends in the catch below.
			activity.scopeInfo = new GroupResult(request.jsonObject);
			activity.groups = activity.scopeInfo.getGroups();

			Group group = null;
			// Returned groups count as already chosen. A group with id "-1" stands for the whole
			// network and sets includeAll, and each other id is added to selectedIds once.
			if (activity.groups != null && activity.groups.size() > 0) {
				for (Group g : activity.groups) {
					if (activity.selectedIds == null) {
						activity.selectedIds = new ArrayList<String>();
					}

					if (g == null) {
						continue;
					}

					String gid = g.getId();
					// Example: ids ["-1","a","b"] give includeAll true and selectedIds ["a","b"],
					// and the "-1" group is removed below so it is not listed with the others.
					if (gid.equals("-1")) {
						activity.includeAll = true;
						group = g;
					} else if (!activity.selectedIds.contains(gid)) {
						activity.selectedIds.add(gid);
					}
				}

				if (activity.includeAll && group != null) {
					activity.groups.remove(group);
				}
			} else {
				// An empty or null group list means the whole network is selected.
				activity.includeAll = true;
			}
			activity.groups.addAll(activity.scopeInfo.getUnGroups());

			if (activity.groupAdapter == null) {
				// From the weibo flow, the first load discards the preselection and starts on the
				// whole network, matching the single choice the item click listener enforces
				// there.
				if (activity.isFromWeibo) {
					if (activity.selectedIds == null) {
						activity.selectedIds = new ArrayList<String>();
					}
					activity.selectedIds.clear();
					activity.includeAll = true;
				}
				activity.groupAdapter = new TaskScopeAdapter(activity, activity.groups,
						activity.selectedIds);
				activity.groupListView.setAdapter(activity.groupAdapter);
			} else {
				// Later loads reuse the adapter, pointing it at the new lists before notifying.
				activity.groupAdapter.items = activity.groups;
				activity.groupAdapter.checkedIds = activity.selectedIds;
				activity.notifyDataSetChanged();
			}

			// The tick image reflects includeAll after all the steps above.
			if (activity.includeAll) {
				activity.networkImage.setImageResource(R.drawable.file_img_tick_down);
			} else {
				activity.networkImage
						.setImageResource(R.drawable.file_img_tick_normal);
			}
		} catch (WeiboException e) {
			activity.includeAll = true;
			ToastUtils.showToastWithDuration(activity, activity.getString(R.string.conn_timeout), 0);
		}
	}

	@Override
	public void onError(int statusCode, JsonRequest request, AbsException e) {
		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}
		activity.includeAll = true;
		// scopeInfo holds the last successful parse, so its error message is shown if a load
		// succeeded before; otherwise the timeout message is shown.
		if (activity.scopeInfo != null) {
			ToastUtils.showToastWithDuration(activity,
					activity.scopeInfo.getErrorMessage(), 0);
		} else {
			ToastUtils.showToastWithDuration(activity, activity.getString(R.string.conn_timeout),
					0);
		}
		activity.notifyDataSetChanged();
	}
}
