/*
 * A single tap on the main tab selects the message tab and shows it. A double tap calls
 * onTabDoubleTap on the message fragment when that fragment is already the current one, and
 * otherwise acts as a single tap.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.melvenix.client.R;

/**
 * @remark 主tab
 */
class HomeMainTabListener implements DoubleTapGestureDetector.TapCallback {
    final HomeMainFragmentActivity activity;

    HomeMainTabListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        // index stays 0 when the message tab is already selected, so in that case
        // switchFragment(0) is called.
        int index = 0;
        if ((activity.footerMenuItems.get(activity.footerMenuAdapter.getSelectedIndex()).itemStrRid != R.string.footer_menu_message)
                && (activity.footerMenuAdapter != null)) {
            index = activity.footerMenuAdapter.findPositionByStrRid(R.string.footer_menu_message);
            activity.footerMenuAdapter.setSelectedIndex(index);
        }
        activity.switchFragment(index);
    }

    @Override
    public void onDoubleTap() {
        KDBaseFragment currentFragment = (KDBaseFragment) activity.getFragment(activity.currentFragmentTag);
        KDBaseFragment fragment = (KDBaseFragment) activity.getFragment(activity
                .getString(R.string.footer_menu_message));
        // The fragments are compared by reference, so only the very same instance counts as the
        // message fragment.
        if ((currentFragment != null) && (currentFragment == fragment)) {
            currentFragment.onTabDoubleTap(activity);
        } else {
            onSingleTap();
        }
    }

}
