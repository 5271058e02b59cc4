/*
 * Click handler for one class tab built by TypeTabsRunnable. It resets every tab in the fragment's
 * typeContainer to the normal colour with its underline hidden, then highlights the clicked tab,
 * records its position in selectedIndex and filters the fragment's apps by the tab's trimmed
 * label.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppClassInfo;

class TypeTabClickListener implements View.OnClickListener {

    TypeTabClickListener(TypeTabsRunnable parent,
            TextView textView,
            View bottomView) {
        this.parent = parent;
        this.textView = textView;
        this.bottomView = bottomView;
    }

    public void onClick(View v) {
        // Container position i maps to appClasses entry i - 1, because position 0 holds the
        // allFlag tab. Example: clicking the tab whose label matches appClasses.get(2) sets
        // selectedIndex to 3, and clicking the allFlag tab sets it to 0.
        for (int i = 0; i < parent.fragment.typeContainer.getChildCount(); i++) {
            View child = parent.fragment.typeContainer.getChildAt(i);
            TextView childTextView = (TextView) child
                    .findViewById(R.id.app_tv_type);
            View childBottomView = child
                    .findViewById(R.id.app_tv_bottom_view);
            
            childTextView.setTextColor(parent.fragment.getResources()
                    .getColor(R.color.app_tv_color));
            childBottomView.setVisibility(View.INVISIBLE);
            if (parent.fragment.allFlag.equals(textView.getText()
                    .toString().trim())) {
                parent.fragment.selectedIndex = 0;
            } else if (i > 0) {
                if (textView.getText().toString().trim()
                        .equals(((AppClassInfo) parent.fragment.appClasses
                                .get(i - 1)).getAppName().trim())) {
                    parent.fragment.selectedIndex = i;
                }
            }
        }
        // The highlight comes after the loop so that the reset above does not undo it.
        textView.setTextColor(parent.fragment.getResources().getColor(
                R.color.high_text_color));
        bottomView.setVisibility(View.VISIBLE);
        parent.fragment.filterApps(textView.getText().toString().trim());
    }

    final TypeTabsRunnable parent;
    final TextView textView;
    final View bottomView;

}
