/*
 * Builds the class tab strip of EnterpriseAppFragment. It shows classificationLayout, inflates a
 * leading allFlag tab plus one tab per entry of list, and adds each tab to typeContainer in order.
 * For each tab it records the measured width in typeWidths and attaches a TypeTabClickListener to
 * the label.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppClassInfo;

import java.util.List;

class TypeTabsRunnable implements Runnable {
    TypeTabsRunnable(EnterpriseAppFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public void run() {
        fragment.classificationLayout.setVisibility(View.VISIBLE);
        // Loop runs list.size() + 1 times. i == 0 is the allFlag tab, shown highlighted with its
        // underline as the initial selection, and each i >= 1 shows the name of list.get(i - 1).
        // For a list of 3 classes this gives 4 tabs at positions 0 to 3.
        for (int i = 0; i <= list.size(); i++) {
            View tagView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.app_type_item, null);
            final TextView textView = (TextView) tagView
                    .findViewById(R.id.app_tv_type);
            final View bottomView = tagView
                    .findViewById(R.id.app_tv_bottom_view);
            if (i == 0) {
                textView.setTextColor(fragment.getResources().getColor(
                        R.color.high_text_color));
                bottomView.setVisibility(View.VISIBLE);
                textView.setText(fragment.allFlag);
            } else {
                textView.setTextColor(fragment.getResources().getColor(
                        R.color.app_tv_color));
                textView.setText(((AppClassInfo) list.get(i - 1)).getAppName());
            }

            fragment.typeContainer.addView(tagView, i);
            // Measured with UNSPECIFIED specs, so the width is the tab's natural content width;
            // typeWidths gets one width per tab, in the order the tabs are added.
            tagView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            fragment.typeWidths.add(Integer.valueOf(tagView.getMeasuredWidth()));
            textView.setOnClickListener(new TypeTabClickListener(
                    this, textView, bottomView));
        }
    }

    final EnterpriseAppFragment fragment;
    final List list;
}
