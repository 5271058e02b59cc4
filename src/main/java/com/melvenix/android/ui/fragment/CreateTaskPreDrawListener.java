/*
 * Runs once, before the first draw after registration, to decide whether the create-task fragment
 * shows its expand link for the forwarded content.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

// Shows the expand view only when the content runs past six lines.
class CreateTaskPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CreateTaskFragment fragment;

    CreateTaskPreDrawListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public boolean onPreDraw() {
        if (!this.fragment.preDrawDone) {
            int lines = this.fragment.forwardContentView.getLineCount();
            // The flag makes later pre-draw passes skip the check, and returning true lets every
            // draw go ahead.
            this.fragment.preDrawDone = true;
            if (lines <= 6) {
                this.fragment.expandText.setVisibility(View.GONE);
            } else {
                this.fragment.expandText.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
