/*
 * Button handler for a chosen person in search results. The fragment's state picks one action,
 * checked in order: forward merged messages when searchOnly, open a chat with pictures across
 * groupIds, open the chat in groupId, or else send shared messages to the person.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.ActivityNavigator;

class SearchResultClickListener implements BaseDialog.OnButtonClickListener {
  final SearchBaseFragment fragment;
  final ChatSearchResult item;

  SearchResultClickListener(SearchBaseFragment fragment, ChatSearchResult item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onBtnClick(final View v) {
    // Without mActivity nothing can be opened, so the click is dropped.
    if (fragment.mActivity == null) {
      return;
    }
    if (fragment.searchOnly) {
      ActivityNavigator.sendMergedMessages(fragment.mActivity, fragment.mergeMsgItems, null, fragment.personKeyword, item.person.id, fragment.groupKeyword, fragment.shareMsgCount, false);
    } else if (fragment.groupIds != null && fragment.groupIds.size() > 0) {
      ActivityNavigator.openChatWithPicturesForUser(fragment.getActivity(), fragment.groupIds, item.person.id);
    } else if (!TextUtils.isEmpty(fragment.groupId)) {
      ActivityNavigator.openChatWithUser(fragment.getActivity(), fragment.groupId, item.person.id);
    } else {
      ActivityNavigator.sendMessagesToUser(fragment.mActivity, fragment.shareMsgItems, item.person.id);
    }
  }
}
