/*
 * Builds the home footer from an inflated layout, binds each of its five buttons to a label and a
 * click listener, and tracks which tab is selected. A tap goes through
 * FooterMenuItemClickListener, which calls selectItem and then menuItemListener. selectItem
 * recolours every tab and swaps its icon. The first tab starts selected, and the listener is not
 * told.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.client.R;

/**
 * The five-tab footer of the home screen (status, message, work, colleagues, apps). Exactly one
 * tab shows as selected; a tap selects it and tells the listener.
 */
public class FooterMenuView extends LinearLayout {

    private final int COUNT = 5;

    /**
     * These four arrays run in parallel, indexed by tab position, and each needs COUNT entries in
     * the same order; initLayout and selectItem read them by that index.
     */
    private final int[] labelIds = { R.string.footer_menu_status, R.string.footer_menu_message,
            R.string.footer_menu_work, R.string.footer_menu_college, R.string.footer_menu_app };

    private final int[] normalIconIds = { R.drawable.common_btn_status_normal, R.drawable.common_btn_message_normal,
            R.drawable.common_btn_work_normal, R.drawable.common_btn_college_normal, R.drawable.common_btn_app_normal };

    private final int[] selectedIconIds = { R.drawable.common_btn_status_down, R.drawable.common_btn_message_down,
            R.drawable.common_btn_work_down, R.drawable.common_btn_college_down, R.drawable.common_btn_app_down };

    private final int[] itemIds = { R.id.footer_menu_item_status, R.id.footer_menu_item_message,
            R.id.footer_menu_item_work, R.id.footer_menu_item_college, R.id.footer_menu_item_app };

    private Context mContext;
    private FooterMenuItemButton[] menuItems;
    private int selectedIndex = 0;

    /**
     * Stays null until setOnMenuItemListener is called.
     */
    MenuItemListener menuItemListener = null;

    public interface MenuItemListener {
        public void onMenuItemClick(int pos);
    }

    public FooterMenuView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.act_footer_menu, this);
        // Only the view built in code sets its own MATCH_PARENT params; the XML constructor takes
        // its params from the parent layout.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initLayout();
    }

    public FooterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.act_footer_menu, this);
        initLayout();
    }

    private void initLayout() {
        menuItems = new FooterMenuItemButton[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // The inflated layout must hold a FooterMenuItemButton under each id; a missing one is
            // null and fails on setText, and another view type fails the cast.
            menuItems[i] = (FooterMenuItemButton) findViewById(itemIds[i]);
            menuItems[i].setText(labelIds[i]);
            menuItems[i].setOnClickListener(new FooterMenuItemClickListener(this, i));
        }
        // This selection runs before any listener can be set, so nothing is notified of the
        // starting tab.
        selectItem(0);
    }

    /**
     * An index outside 0 to 4 leaves every tab in the normal style.
     */
    public void selectItem(int index) {
        // The index is stored as given, so getSelectedIndex can return a value outside the tabs.
        selectedIndex = index;
        for (int i = 0; i < COUNT; i++) {
            boolean selected = index == i;
            menuItems[i].setTextColor(mContext.getResources().getColor(
                    selected ? R.color.timeline_types_text_selected : R.color.timeline_types_text_normal));
            menuItems[i].setIconResource(selected ? selectedIconIds[i] : normalIconIds[i]);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnMenuItemListener(MenuItemListener listener) {
        menuItemListener = listener;
    }
}
