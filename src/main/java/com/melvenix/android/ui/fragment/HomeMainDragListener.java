/*
 * Forwards each item move reported by the drag grid to the footer menu adapter so the adapter's
 * order follows the drag. The call is skipped while no adapter is set.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.DragGridView;

class HomeMainDragListener implements DragGridView.OnChangingListener {
    final HomeMainFragmentActivity activity;

    HomeMainDragListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (activity.footerMenuAdapter != null) {
            activity.footerMenuAdapter.moveItem(fromPosition, toPosition);
        }
    }
}
