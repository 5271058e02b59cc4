/*
 * Job that stores the public groups from a conversation list response. run drops entries matching
 * the fragment's current group, saves the rest through groupDao with saveAndNotify and then
 * saveGroups, and records the response's update time as the fetch time for publicId. A failure
 * schedules another load after 15000 ms; success does so only when the fragment's activity is no
 * longer alive.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

class PublicGroupListCallback extends AsyncExecutor.Callback {
  final NewMsgFragment fragment;
  final ConversationListResponse request;

  PublicGroupListCallback(NewMsgFragment fragment, ConversationListResponse request) {
    this.fragment = fragment;
    this.request = request;
  }

  @Override
  public void fail(final Object o, final AbsException e) {
    List<GroupInfo> groupInfos = (List<GroupInfo>) o;
    onBulkUpdateFailed(groupInfos, e);
  }

  @Override
  public void success(final Object o) {
    List<GroupInfo> groupInfos = (List<GroupInfo>) o;
    onGroupListLoaded(groupInfos);
  }

  @Override
  public void run(final Object o) throws AbsException {
    run((List<GroupInfo>) o);
  }

  public void onBulkUpdateFailed(final List<GroupInfo> groupInfos, final AbsException e) {
    DebugLog.info("NewMsgFragment",
        "doPublicGroupListResponse完成bulkUpdate " + e.msg);
    // 15000 ms, so the retry comes 15 seconds later.
    fragment.startLoadPublicGroupList(15000L);
  }

  public void onGroupListLoaded(final List<GroupInfo> groupInfos) {
    // While the activity is alive no reload is scheduled here.
    if (!UiHelper.isActivityAlive(fragment.mActivity)) {
      fragment.startLoadPublicGroupList(15000L);
    }
  }

  public void run(final List<GroupInfo> result) throws AbsException {
    DebugLog.info("NewMsgFragment", "doPublicGroupListResponse开始bulkUpdate");

    if (fragment.currentGroup != null && fragment.currentGroup.groupId != null) {
      // Walks backwards so removing index i never shifts entries still to be checked; with matches
      // at 1 and 3, removing 3 first leaves 1 where it was.
      for (int i = result.size() - 1; i >= 0; i--) {
        GroupInfo gr = result.get(i);
        if (gr != null && fragment.currentGroup.groupId.equals(gr.groupId)) {
          DebugLog.info("NewMsgFragment", "doPublicGroupListResponse开始去除错误的");
          result.remove(i);
        }
      }
    }

    // Both saves receive the filtered list: saveAndNotify with true, then saveGroups with false.
    fragment.groupDao.saveAndNotify(result, true);

    DebugLog.info("NewMsgFragment", "doPublicGroupListResponse完成bulkUpdate");
    DebugLog.info("NewMsgFragment", "doPublicGroupListResponse开始bulkDealWithGroups");
    fragment.groupDao.saveGroups(result, false);
    DebugLog.info("NewMsgFragment", "doPublicGroupListResponse完成bulkDealWithGroups");

    // A blank update time keeps the previous fetch time, which GroupCacheUpdateCallback reads for
    // the next sync.
    if (!StringUtil.isBlank(request.getUpdateTime())) {
      Cache.saveGroupFetchTime(fragment.publicId, request.getUpdateTime());
    }
  }
}
