/*
 * A BaseBottomDialog holding a TimelineTypesView between a header view and a footer view, and a
 * tap on either dismisses the dialog. onCreate sets the layout, finds the types view and then
 * calls initLayout to wire the header and footer.
 */
package com.melvenix.android.dailog;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.view.TimelineTypesView;
import com.melvenix.client.R;

public class TopTimelineTypesDialog extends BaseBottomDialog {
    private TimelineTypesView typesView;
    private View headerView;
    private View footerView;

    protected TopTimelineTypesDialog() {
        super(null);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);

        headerView.setOnClickListener(new TopTimelineHeaderClickListener(this));
        footerView.setOnClickListener(new TopTimelineFooterClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeline_top);
        typesView = (TimelineTypesView) findViewById(R.id.dialog_timeline_content);
        // Must follow setContentView, since initLayout's findViewById calls need the inflated
        // layout, or headerView and footerView would be null.
        initLayout();
    }

}
