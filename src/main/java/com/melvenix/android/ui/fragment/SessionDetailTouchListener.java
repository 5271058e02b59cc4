/*
 * Touch listener that turns off the member adapter's edit mode on each touch down and redraws the
 * grid. It then returns the view's own onTouchEvent result, so normal touch handling still
 * happens.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class SessionDetailTouchListener implements View.OnTouchListener {
        final SessionDetailFragment fragment;

        SessionDetailTouchListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                fragment.memberAdapter.setEditMode(false);
                fragment.memberAdapter.notifyDataSetChanged();
            }
            return v.onTouchEvent(event);
        }

    }
