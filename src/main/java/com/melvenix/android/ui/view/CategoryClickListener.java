/*
 * Wraps a click listener for a category button. Each tap first runs the button's reset listener
 * when one is set, then selects the button, then forwards the click.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final CategoryButton button;
    final View.OnClickListener listener;

    CategoryClickListener(CategoryButton button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (button.resetListener != null) {
            button.resetListener.reset();
        }

        button.select();
        listener.onClick(v);
    }
}
