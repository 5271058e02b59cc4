/*
 * Reacts to the expression panel's keyboard events. When the keyboard is reported down while
 * fragment.loading is true, the message panel is made visible; panel-switch changes are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.ExpressionPanel;

class SlideViewChangeListener implements ExpressionPanel.ExpressionPanelListener {

    final DiscussTaskFragment fragment;

    SlideViewChangeListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onKeyboardChanged(boolean down) {
        if (down && fragment.loading) {
            fragment.messagePanel.setPanelVisible(true);
        }
    }

    @Override
    public void onChange(boolean groupview) {
    }
}
