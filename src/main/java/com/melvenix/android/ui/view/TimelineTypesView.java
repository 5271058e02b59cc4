/*
 * Inflates a layout holding four buttons and drives them from four parallel arrays indexed by tab:
 * label, normal icon, selected icon and view id. initLayout looks up and labels each button, gives
 * each one a click listener tied to its index, and selects tab 0. selectTab restyles every button
 * on each call and records the index, which getSelectedTab returns.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.client.R;

/**
 * The four timeline tabs (public, friends, hot, bulletin) in TopTimelineTypesDialog. Exactly one
 * tab shows as selected.
 */
public class TimelineTypesView extends LinearLayout {

    /**
     * All four arrays share one order, and the button at index i takes its label and both icons
     * from index i of the others, so they must keep the same length and order.
     */
    private final int[] textIds = new int[]{R.string.publictimeline, R.string.friendstimeline, R.string.hotstimeline, R.string.bulletintimeline};

    private final int[] normalIconIds = new int[]{R.drawable.timeline_type_public_normal, R.drawable.timeline_type_friends_normal, R.drawable.timeline_type_hots_normal, R.drawable.timeline_type_bulletin_normal};

    private final int[] downIconIds = new int[]{R.drawable.timeline_type_public_down, R.drawable.timeline_type_friends_down, R.drawable.timeline_type_hots_down, R.drawable.timeline_type_bulletin_down};

    private final int[] buttonIds = new int[]{R.id.dialog_timeline_type_btn1, R.id.dialog_timeline_type_btn2, R.id.dialog_timeline_type_btn3, R.id.dialog_timeline_type_btn4};

    private TimelineTypeButton[] tabButtons;

    private Context mContext;

    /**
     * The tab last selected, 0 to 3.
     */
    int selectedTab = 0;

    /**
     * Stays null until setTabClickListener is called; the tab click listeners check it.
     */
    TabClickListener tabListener = null;

    public interface TabClickListener {
        public void onFirstTabClick();

        public void onSecondTabClick();

        public void onThirdTabClick();

        public void onFourthTabClick();
    }

    public TimelineTypesView(Context context) {
        super(context);
        mContext = context;
        // Inflation must come before initLayout, because findViewById looks only among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.dialog_timeline_types, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initLayout();
    }

    public TimelineTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_timeline_types, this);
        initLayout();
    }

    private void initLayout() {
        tabButtons = new TimelineTypeButton[buttonIds.length];
        for (int i = 0; i < buttonIds.length; i++) {
            tabButtons[i] = (TimelineTypeButton) findViewById(buttonIds[i]);
            tabButtons[i].setText(textIds[i]);
        }
        // Each listener calls selectTab with its own index and then the matching TabClickListener
        // method if one is set, so the highlight changes even when no listener is set.
        tabButtons[0].setOnClickListener(new TimelineFirstTabClickListener(this));
        tabButtons[1].setOnClickListener(new TimelineSecondTabClickListener(this));
        tabButtons[2].setOnClickListener(new TimelineThirdTabClickListener(this));
        tabButtons[3].setOnClickListener(new TimelineFourthTabClickListener(this));
        // Styles all the buttons at start, with tab 0 shown as selected and the rest as normal.
        selectTab(0);
    }

    /**
     * A tab outside 0 to 3 leaves every tab in the normal style.
     */
    public void selectTab(int tab) {
        selectedTab = tab;
        // Every button is restyled on each call, which clears the previous selection without
        // tracking it. selectTab(2) gives button 2 its down icon and selected color, and the other
        // three their normal ones.
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == tab) {
                tabButtons[i].setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
                tabButtons[i].setIconResource(downIconIds[i]);
            } else {
                tabButtons[i].setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
                tabButtons[i].setIconResource(normalIconIds[i]);
            }
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setTabClickListener(TabClickListener tabListener) {
        this.tabListener = tabListener;
    }
}
