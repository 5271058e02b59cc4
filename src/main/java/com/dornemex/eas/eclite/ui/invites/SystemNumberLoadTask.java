/*
 * Loads phone contacts on a background thread into remainingContacts, then rebuilds contactList on
 * the main thread in onPostExecute and refreshes the list. With includeDepartments set, the
 * contacts kept by filterExistingContacts come first. They are followed by a null separator and
 * existingContacts when that list is non-empty. Otherwise remainingContacts is copied as it is.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载系统通讯录联系人的后台任务。
 *
 * 在后台线程中读取手机通讯录数据，加载完成后在主线程更新联系人列表。
 */
class SystemNumberLoadTask extends AsyncTask<String, Object, Object> {

    final InvitesSystemNumberActivity activity;
    final boolean includeDepartments;

    SystemNumberLoadTask(InvitesSystemNumberActivity activity, boolean includeDepartments) {
        this.activity = activity;
        this.includeDepartments = includeDepartments;
    }

    @Override
    protected Object doInBackground(String... params) {
        return queryContacts((String[]) params);
    }

    // 后台线程：查询手机通讯录
    protected Object queryContacts(String... params) {
        // The result travels through the shared remainingContacts field, not the return value,
        // which is null; onPostExecute reads the field after this step completes.
        activity.remainingContacts = activity.loadPhoneContacts(activity);
        return null;
    }

    // 主线程：更新联系人列表
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An existing contactList is cleared and reused rather than replaced, so holders of the
        // same list object see the new content.
        if (activity.contactList == null) {
            activity.contactList = new ArrayList<>();
        } else {
            activity.contactList.clear();
        }
        if (includeDepartments) {
            List filtered = activity.filterExistingContacts(activity.remainingContacts);
            if (filtered != null && filtered.size() > 0) {
                activity.contactList.addAll(filtered);
            }
            // 插入 null 分隔两段联系人
            if (activity.existingContacts != null && activity.existingContacts.size() > 0) {
                // The null entry is added only when existingContacts has items, so code walking
                // contactList must allow one null between the two groups.
                activity.contactList.add(null);
                activity.contactList.addAll(activity.existingContacts);
            }
        } else {
            if (activity.remainingContacts != null && activity.remainingContacts.size() > 0) {
                activity.contactList.addAll(activity.remainingContacts);
            }
        }
        activity.notifyDataSetChanged();
    }
}
