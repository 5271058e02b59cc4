/*
 * A BaseBottomDialog reworked to drop from the top. onCreate sets the types layout, finds the
 * InboxTypesView and calls initLayout so a tap on the header or footer dismisses the dialog.
 * showWithTypes calls show() first so that onCreate has run and typesView exists, then attaches
 * the change listener and moves the window to the top with the dialog_alpha animation.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.melvenix.android.ui.view.InboxTypesView;
import com.melvenix.client.R;

public class TopInboxTypesDialog extends BaseBottomDialog {
    private InboxTypesView typesView = null;
    private View headerView;
    private View footerView;

    public TopInboxTypesDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showWithTypes(InboxTypesView.InboxTypeChangeListener l) {
        show();
        typesView.setChangeListener(l);

        // Must come after show(): the base onCreate sets bottom gravity and its own animation, and
        // only here are they overridden.
        setGravity(Gravity.TOP);
        setWindowAnimations(R.style.dialog_alpha);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);

        headerView.setOnClickListener(new TopInboxHeaderClickListener(this));
        footerView.setOnClickListener(new TopInboxFooterClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_inbox_types);
        typesView = (InboxTypesView) findViewById(R.id.dialog_top_content);
        // Runs after setContentView because initLayout's findViewById calls need the inflated
        // layout.
        initLayout();
    }

}
