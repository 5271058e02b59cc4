/*
 * Drives the contact search from the search box on each text change. Blank text re-marks the
 * checked state on remainingContacts and refreshes the list. Any other text sets matchedContacts
 * to null and then calls startSearch with the new keyword. The before-change and on-change
 * callbacks are empty.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.Editable;
import android.text.TextWatcher;

import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * 系统通讯录页面搜索框的文本变化监听器。
 *
 * 输入文本时调用 startSearch() 进行联系人搜索；
 * 搜索框清空时恢复显示本地通讯录列表。
 */
class SystemNumberSearchWatcher implements TextWatcher {

    final InvitesSystemNumberActivity activity;

    SystemNumberSearchWatcher(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (StringUtil.isBlank(keyword)) {
            // 搜索框清空：恢复显示所有联系人列表
            activity.markCheckedContacts(activity.remainingContacts, activity.selectedContacts);
            activity.notifyDataSetChanged();
        } else {
            // 搜索框有内容：清除上次搜索结果，开始新的搜索
            activity.matchedContacts = null;
            // matchedContacts is set to null just before this call, so the new search does not
            // start from results left by the previous keyword.
            activity.startSearch(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
