/*
 * Handles the reply to the favourite-colleagues request. On success it parses the JSON into
 * contacts and initialises the groups. An empty list clears the local contact store and shows a
 * toast; otherwise each contact is filed under a letter key and the list goes to
 * sortContactsAsync. Both paths then rebuild the display list, show the alphabet button when that
 * list has more than one entry, refresh the adapter and end the loading state.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.Contact;
import com.melvenix.android.model.ContactList;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.PinyinUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

class FavListListener implements ResponseCallback<JsonRequest> {
    final ColleagueFavFragmentActivity activity;
    FavListListener(ColleagueFavFragmentActivity activity) {this.activity = activity;}
    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        JSONObject json = response.jsonObject;
        try {
            ContactList list = ContactList.constructStatuses(json.toString());
            activity.allContacts = list.addressBook_list;
            // initGroups runs before the loop below, which adds a contact to groupedContacts only
            // when its letter key is already there, so a contact with a missing key joins no
            // group.
            activity.initGroups();
            if (activity.allContacts == null || activity.allContacts.size() <= 0) {
                if (activity.allContacts != null) {
                }
                activity.contactDao.clearAll();
                ToastUtils.showToastWithDuration(activity, "\u6682\u65e0\u76f8\u5173\u8054\u7cfb\u4eba\uff01", 1);
            } else {
                String stort;
                // sort each contact under the first letter of its name's pinyin, or "#"
                for (Contact c : activity.allContacts) {
                    // The key is the first letter of the uppercase pinyin of the name's first character;
                    // anything whose pinyin does not start with a letter A to Z goes under "#".
                    stort = PinyinUtils.getPinyin(c.name.substring(0, 1)).toUpperCase();
                    // Only the text up to the first line break is trimmed and tested, while the
                    // key comes from the whole trimmed string; for example pinyin "ZHANG" matches
                    // and gives the key "Z".
                    if (new Scanner(stort).nextLine().trim().matches("[A-Z].*")) {
                        c.stort = stort.trim().substring(0, 1);
                    } else {
                        c.stort = "#";
                    }
                    if (activity.groupedContacts.containsKey(c.stort)) {
                        ((List) activity.groupedContacts.get(c.stort)).add(c);
                    }
                }
                activity.sortContactsAsync(activity.allContacts);
            }
            activity.rebuildDisplayList();
            if (activity.displayList.size() > 1) {
                activity.alphabetButton.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
            activity.showLoadEndState();
        } catch (WeiboException e) {
            ToastUtils.showToast(activity, activity.getString(R.string.conn_timeout));
            activity.showLoadEndState();
            e.printStackTrace();
        }
        // This runs after both the success path and the parse-failure path, so the pull-to-refresh
        // gesture finishes either way.
        activity.pullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException exception) {
        ToastUtils.showToast(activity, activity.getString(R.string.conn_timeout));
        activity.showLoadEndState();
        activity.pullToRefreshLayout.setRefreshComplete();
        exception.printStackTrace();
    }
}
