/*
 * Handles the result of the app list request for an ApplicationFragment. On success it parses the
 * JSON array into the fragment's apps, hides the hint and footer divider when the list is empty,
 * refreshes the list, shows the end state and starts background loading. On error it keeps the old
 * list and shows a connection timeout toast. Both paths end any running pull-to-refresh.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.AppInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class AppListResponseCallback implements ResponseCallback<JsonRequest> {
  final ApplicationFragment fragment;

  AppListResponseCallback(ApplicationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(final int requestId, final JsonRequest request) {
    try {
      fragment.apps = AppInfo.constructAppContentList(request.jsonArray);
      // A null parse result skips the hiding; only an empty list hides the hint and divider.
      if (fragment.apps != null && fragment.apps.size() == 0) {
        //隐藏身边提示
        fragment.otherAppHeader.findViewById(R.id.colleague_hint_layout).setVisibility(View.GONE);
        fragment.footerDivider.setVisibility(View.INVISIBLE);
      }
      fragment.notifyDataSetChanged();
      fragment.showEndState();
      fragment.loadDataInBackground();
    } catch (final WeiboException e) {
      e.printStackTrace();
    }
    // Placed after the try block so the refresh spinner stops even when parsing throws
    // WeiboException.
    if (fragment.refreshLayout.isRefreshing())
      fragment.refreshLayout.setRefreshComplete();
  }

  @Override
  public void onError(final int requestId, final JsonRequest request, final AbsException exception) {
    // On error the divider is hidden only if the previous list was already empty.
    if (fragment.apps != null && fragment.apps.size() == 0) {
      fragment.footerDivider.setVisibility(View.INVISIBLE);
    }
    if (fragment.refreshLayout.isRefreshing())
      fragment.refreshLayout.setRefreshComplete();
    ToastUtils.showToast(fragment.mContext, fragment.mContext.getResources().getString(R.string.conn_timeout));
  }
}
