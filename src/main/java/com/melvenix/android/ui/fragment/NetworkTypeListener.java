/*
 * Reacts to choices in the network-type selector of NetworkAllFragment. Each of the four type
 * handlers stores a filter string (ALL, TEAM, COMPANY or COMMUNITY) in the fragment, reloads the
 * network list, refreshes the adapter, and then sets the matching title icon and title. The
 * handlers differ only in those three values, and a fifth handler shows or hides the type
 * container.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.view.NetworkTypesView;
import com.melvenix.client.R;

class NetworkTypeListener implements NetworkTypesView.TypeSelectListener {
    final NetworkAllFragment fragment;

    NetworkTypeListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 显示所有的网络类型
     */
    @Override
    public void onAllSelected() {
        fragment.networkFilter = "ALL";
        fragment.loadNetworkList();
        fragment.updateAdapter();

        fragment.mTitleBar.setTopCenterIcon(
                R.drawable.menu_img_all_normal);
        fragment.mTitleBar.setTopTitle(
                R.string.menu_left_my_team);
    }

    /**
     * 显示团队
     */
    @Override
    public void onTeamSelected() {
        fragment.networkFilter = "TEAM";
        fragment.loadNetworkList();
        fragment.updateAdapter();

        fragment.mTitleBar.setTopCenterIcon(
                R.drawable.menu_img_team_normal);
        fragment.mTitleBar.setTopTitle(
                R.string.menu_left_team);
    }

    /**
     * 显示企业
     */
    @Override
    public void onCompanySelected() {
        fragment.networkFilter = "COMPANY";
        fragment.loadNetworkList();
        fragment.updateAdapter();

        fragment.mTitleBar.setTopCenterIcon(
                R.drawable.menu_img_company_normal);
        fragment.mTitleBar.setTopTitle(
                R.string.menu_left_company);
    }

    /**
     * 显示社区
     */
    @Override
    public void onCommunitySelected() {
        fragment.networkFilter = "COMMUNITY";
        fragment.loadNetworkList();
        fragment.updateAdapter();

        fragment.mTitleBar.setTopCenterIcon(
                R.drawable.menu_img_community_normal);
        fragment.mTitleBar.setTopTitle(
                R.string.menu_left_community);
    }

    @Override
    public void onTypesToggle() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and VISIBLE becomes
        // GONE, so the container never ends up INVISIBLE here.
        if (fragment.typesContainer.getVisibility() != View.VISIBLE) {
            fragment.typesContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.typesContainer.setVisibility(View.GONE);
        }
    }
}
