package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.DragGridView;

class HomeMainDataChangeListener implements DragGridView.OnChangedListener {
    final HomeMainFragmentActivity activity;

    HomeMainDataChangeListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // After the drag grid reports a change, the adapter saves the new order. Skipped
        // when there is no adapter.
        if (activity.footerMenuAdapter != null) {
            activity.footerMenuAdapter.persistSortList();
        }
    }
}
