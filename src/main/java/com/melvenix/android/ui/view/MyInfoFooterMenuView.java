/*
 * Builds a row of five footer buttons from parallel arrays of labels, normal icons, selected icons
 * and view ids, all indexed by position. initLayout binds and labels each button, attaches a click
 * listener holding its index, then selects position 0; setSelectedIndex redraws every button as
 * either selected or normal.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.client.R;

public class MyInfoFooterMenuView extends LinearLayout {

    private Context mContext;
    /**
     * Every array below must have at least this many entries, since initLayout and
     * setSelectedIndex index them from 0 to COUNT - 1.
     */
    private final int COUNT = 5;

    private FooterMenuItemButton[] menuItems;
    private final int[] labelIds = { R.string.footer_menu_focus,
            R.string.footer_menu_friend, R.string.footer_menu_weibo,
            R.string.footer_menu_topic, R.string.footer_menu_favourite };

    private final int[] normalIconIds = { R.drawable.user_btn_follows_normal,
            R.drawable.user_btn_fans_normal, R.drawable.user_btn_weibo_normal,
            R.drawable.user_btn_topic_normal, R.drawable.user_btn_collect_normal };

    private final int[] selectedIconIds = { R.drawable.user_btn_follows_down,
            R.drawable.user_btn_fans_down, R.drawable.user_btn_weibo_down,
            R.drawable.user_btn_topic_down, R.drawable.user_btn_collect_down };

    private final int[] itemIds = { R.id.footer_menu_item_status,
            R.id.footer_menu_item_message, R.id.footer_menu_item_work,
            R.id.footer_menu_item_college, R.id.footer_menu_item_app };

    /**
     * Package-private, and null until setOnMenuItemListener is called.
     */
    MenuItemListener menuItemListener = null;

    private int selectedIndex = 0;

    public MyInfoFooterMenuView(Context context) {
        super(context);
        mContext = context;
     
        LayoutInflater.from(context).inflate(R.layout.act_footer_menu, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(   LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        initLayout();
    }

    public MyInfoFooterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        LayoutInflater.from(context).inflate(R.layout.act_footer_menu, this);
        initLayout();
    }

    private void initLayout() {
        menuItems = new FooterMenuItemButton[COUNT];
        for (int i = 0; i < COUNT; i++) {
            menuItems[i] = (FooterMenuItemButton) findViewById(itemIds[i]);
            menuItems[i].setText(labelIds[i]);
            // Each listener is built with this view and the button's position.
            menuItems[i].setOnClickListener(new FooterMenuClickListener(this, i));
        }

        // 默认选中第一项
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;

        // Every button is reset on each call, so no record of the old selection is needed. For
        // example index 2 gives button 2 the selected colour and down icon and the other four the
        // normal ones; an index outside 0 to 4 leaves all five normal.
        for (int i = 0; i < COUNT; i++) {
            if (index == i) {
                menuItems[i].setTextColor(mContext.getResources()
                       .getColor(R.color.timeline_types_text_selected));
                menuItems[i].setIconResource(selectedIconIds[i]);
            } else {
                menuItems[i].setTextColor(mContext.getResources()
                      .getColor(R.color.timeline_types_text_normal));
                menuItems[i].setIconResource(normalIconIds[i]);
            }
        }
    }
    
    public void setOnMenuItemListener(MenuItemListener listener) {
        menuItemListener = listener;
    }

    public interface MenuItemListener {
        public void onMenuItemClick(int pos);
       
    }
}
