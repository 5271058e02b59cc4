/*
 * Hosts the three inbox tabs and swaps in one InboxFragment per ReplyType, each tagged with its
 * type's display name. onCreate finds the views, selects the inbox tab (which creates and shows
 * its fragment) and binds the dialog and type-view listeners. Tab clicks go through updateTabs,
 * which restyles the tabs and then calls switchCategory. The category field names the type
 * currently shown, and switchCategory uses it to find the outgoing fragment before replacing it.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.dailog.TopInboxTypesDialog;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.InboxTypesView;
import com.melvenix.client.R;

public class InboxFragmentActivity extends SwipeBackActivity implements
        OnClickListener {

    InboxTypesView typesView;
    ReplyType category;
    private LinearLayout typesBackground;

    private TextView allTab;
    private TextView mentionTab;
    private TextView commentTab;
    private View allLine;
    private View mentionLine;
    private View commentLine;

    private final String[] tabTags = new String[]{"inbox_inbox",
            "inbox_mention", "inbox_comment"};
    TopInboxTypesDialog typeDialog = null;


    /**
     * The dialog is built once; later calls only re-show it, keeping the dismiss listener that
     * minimizes typesView.
     */
    final void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new TopInboxTypesDialog(this, R.style.dialog_transparent);
            typeDialog.setOnDismissListener(
                    new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            typesView.setMinimized();
                        }
                    });
            typeDialog.showWithTypes(new InboxTypeDismissListener(this));

        } else {
            typeDialog.show();
        }
    }

    /**
     * The selected tab gets the highlight colour and the others the secondary colour.
     */
    final void updateTabs(ReplyType type) {
        allTab.setTextColor(getResources().getColor(
                type == ReplyType.inbox ? R.color.guide_fc5
                        : R.color.secondary_fc2));
        mentionTab
                .setTextColor(getResources().getColor(
                        type == ReplyType.mention ? R.color.guide_fc5
                                : R.color.secondary_fc2));
        commentTab.setTextColor(getResources().getColor(
                type == ReplyType.comment ? R.color.guide_fc5
                        : R.color.secondary_fc2));

        // INVISIBLE rather than GONE keeps the layout space of each unselected line.
        allLine.setVisibility(type == ReplyType.inbox ? View.VISIBLE
                : View.INVISIBLE);
        mentionLine.setVisibility(type == ReplyType.mention ? View.VISIBLE
                : View.INVISIBLE);
        commentLine.setVisibility(type == ReplyType.comment ? View.VISIBLE
                : View.INVISIBLE);

        // Switching here keeps tab styling and the shown fragment in step.
        switchCategory(type);

    }

    private void initCategory() {

        // Sets the field before updateTabs runs, so switchCategory looks up the inbox tag as the
        // current fragment.
        category = (ReplyType) ReplyType.inbox;
        updateTabs(category);
    }

    private void initViews() {
        typesBackground = (LinearLayout) this
                .findViewById(R.id.inbox_types_ll_bg);
        typesView = (InboxTypesView) findViewById(R.id.inbox_types_view);

        allTab = (TextView) this.findViewById(R.id.tv_inbox_all);
        mentionTab = (TextView) this.findViewById(R.id.tv_inbox_tiji);
        commentTab = (TextView) this.findViewById(R.id.tv_inbox_huifu);

        allLine = this.findViewById(R.id.line_inbox_all);
        mentionLine = this.findViewById(R.id.line_inbox_tiji);
        commentLine = this.findViewById(R.id.line_inbox_huifu);

        // All three tabs share this activity's onClick.
        allTab.setOnClickListener(this);
        mentionTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);

    }

    private void bindClicks() {

        // A tap on the types background opens the type dialog.
        typesBackground.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View onclickview) {
                showTypeDialog();
            }
        });

        typesView.setChangeListener(new TitleBarEnableListener(this));

        typesView.setChangeListener(new InboxTypeSelectListener(this));

    }

    /**
     * Changes the title first, then looks up the outgoing fragment by the old category's tag and
     * the incoming one by the new tag.
     */
    public void switchCategory(ReplyType category) {

        updateTitle(category);

        InboxFragment current = (InboxFragment) getSupportFragmentManager()
                .findFragmentByTag(this.category.getDisplayName());

        InboxFragment contact = (InboxFragment) getSupportFragmentManager()
                .findFragmentByTag(category.getDisplayName());

        // If both lookups return the same fragment, it is told of the repeat and nothing is
        // replaced; category is left unchanged.
        if (current != null && current == contact) {
            current.onShowRepeat(this);
            return;
        }

        // A type shown for the first time gets a new fragment, for example the mention type when
        // switching from inbox.
        if (contact == null) {
            contact = InboxFragment.newInstance(category);
        }

        changeFragment(R.id.inbox_types_ll_bg, current, contact,
                category.getDisplayName());
        // Updated only after the swap, because the lookup of the current fragment above depends on
        // the old value.
        this.category = category;

    }

    @Override
    public void changeFragment(int container, Fragment hide, String tag,
                               boolean addToBack, boolean removeTop) {

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes any fragment already in the container and adds this one under the tag.
        transaction.replace(container, hide, tag);
        // Only when addToBack is true can the back button undo the swap.
        if (addToBack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void updateTitle(ReplyType category) {
        // The title shows the type's display name, and the right button stays hidden for every
        // type.
        getTitleBar().setTopTitle(category.getDisplayName());
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Starts with the inbox title to match the category chosen in initCategory.
        getTitleBar().setTopTitle(ReplyType.inbox.getDisplayName());
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
        getTitleBar().setTitleClickListener(new TitleBarClickListener(this));
    }

    @Override
    public void onClick(View v) {

        // Each branch acts only when its tab is not already selected, so tapping the current tab
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_inbox_all:
                if (category != ReplyType.inbox) {
                    updateTabs(ReplyType.inbox);
                }
                break;
            case R.id.tv_inbox_tiji:
                if (category != ReplyType.mention) {
                    updateTabs(ReplyType.mention);
                }
                break;
            case R.id.tv_inbox_huifu:
                if (category != ReplyType.comment) {
                    updateTabs(ReplyType.comment);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews can find views, and initViews must run before
        // initCategory styles them.
        setContentView(R.layout.act_inbox_fragment);

        initViews();
        initCategory();
        bindClicks();

    }

}
