/*
 * A BaseBottomDialog holding a WorkTypesView between a header view and a footer view, and a tap on
 * either dismisses the dialog. onCreate sets the layout, finds the types view and then calls
 * initLayout to wire the header and footer.
 */
package com.melvenix.android.dailog;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.view.WorkTypesView;
import com.melvenix.client.R;

public class TopWorkTypesDialog extends BaseBottomDialog {
    private WorkTypesView typesView;
    private View headerView;
    private View footerView;

    protected TopWorkTypesDialog() {
        super(null);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);

        headerView.setOnClickListener(new TopWorkHeaderClickListener(this));
        footerView.setOnClickListener(new TopWorkFooterClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_work_types);
        typesView = (WorkTypesView) findViewById(R.id.dialog_top_content);
        // Must follow setContentView, since initLayout's findViewById calls need the inflated
        // layout, or headerView and footerView would be null.
        initLayout();
    }

}
