/*
 * Opens UserInfoFragmentActivity for the tapped user, passing the id, screen name and profile
 * image URL as extras; the fragment object serves as the Context that builds and launches the
 * Intent.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.UiLabels;

/**
 * 本类实现了 AdapterView.OnItemClickListener 接口，其主要功能是设置用户点击事件
 */
class UserInfoClickListener implements  AdapterView.OnItemClickListener
{
    final SearchFragment searchFragment;

    UserInfoClickListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(searchFragment, UserInfoFragmentActivity.class);
        // position indexes userList directly, with no header offset, and each extra reads the same
        // entry again.
        intent.putExtra(UiLabels.USER_ID_KEY, ((UserInfo) searchFragment.userList.get(position)).id);
        intent.putExtra("userName", ((UserInfo) searchFragment.userList.get(position)).screenName);
        intent.putExtra("profileImageURL", ((UserInfo) searchFragment.userList.get(position)).profileImageUrl);
        searchFragment.startActivity(intent);
    }
}
