/*
 * Shows up to four TimelineTypeButton items inflated from dialog_top_downlist, each with a text
 * and either a normal or a down icon. The constructors inflate the layout and call initLayout.
 * initLayout first lets the overridable initItems replace size and the text and icon arrays, then
 * binds that many buttons, gives each a click listener with its index, and selects item 0.
 * selectItem colours the chosen item and switches it to the down icon while resetting the others.
 * The TopDownListItemListener is stored through setOnTopDownListItemListener.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.client.R;

public class TopDownListView extends LinearLayout {

    /**
     * Number of button ids in the layout; size may lower it, but binding never goes past it.
     */
    private final int COUNT = 4;
    protected int size = COUNT;

    /**
     * The text and icon arrays are indexed by item position, and only their first size entries are
     * read.
     */
    protected int[] textIds = new int[]{R.string.footer_menu_status, R.string.footer_menu_message, R.string.footer_menu_work, R.string.footer_menu_college, R.string.footer_menu_app,};

    protected int[] normalIconIds = new int[]{R.drawable.common_btn_status_normal, R.drawable.common_btn_message_normal, R.drawable.common_btn_work_normal, R.drawable.common_btn_college_normal, R.drawable.common_btn_app_normal};

    protected int[] downIconIds = new int[]{R.drawable.common_btn_status_down, R.drawable.common_btn_message_down, R.drawable.common_btn_work_down, R.drawable.common_btn_college_down, R.drawable.common_btn_app_down};

    private final int[] buttonIds = new int[]{R.id.dialog_top_btn1, R.id.dialog_top_btn2, R.id.dialog_top_btn3, R.id.dialog_top_btn4};

    private TimelineTypeButton[] itemButtons;

    private Context mContext;

    /**
     * Null until setOnTopDownListItemListener is called.
     */
    TopDownListItemListener itemListener = null;

    public interface TopDownListItemListener {
        public void onItemSelected(int index);
    }

    public TopDownListView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_top_downlist, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        initLayout();
    }

    public TopDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_top_downlist, this);
        initLayout();
    }

    private void initLayout() {
        // Runs before the buttons are bound, so a subclass's size and arrays take effect. The
        // field initializers above have already run at this point, so subclass values replace the
        // defaults rather than being overwritten by them.
        initItems();
        itemButtons = new TimelineTypeButton[COUNT];
        // only bind as many buttons as there are configured items
        for (int i = 0; i < Math.min(COUNT, size); i++) {
            itemButtons[i] = (TimelineTypeButton) findViewById(buttonIds[i]);
            itemButtons[i].setText(textIds[i]);
            itemButtons[i].setOnClickListener(new TopDownItemClickListener(this, i));
        }
        // Item 0 starts out selected.
        selectItem(0);
    }

    /**
     * Loops over size items, so size must not exceed the number of bound buttons. For example,
     * with size 3 and position 1, item 1 gets the selected colour and down icon, and items 0 and 2
     * get the normal ones.
     */
    final void selectItem(int position) {
        for (int i = 0; i < size; ++i) {
            if (position == i) {
                itemButtons[i].setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
                itemButtons[i].setIconResource(downIconIds[i]);
            } else {
                itemButtons[i].setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
                itemButtons[i].setIconResource(normalIconIds[i]);
            }
        }
    }

    /**
     * Hook for subclasses, called from the constructor before the buttons are bound; the default
     * keeps the four-item setup.
     */
    protected void initItems() {
    }


    public void setOnTopDownListItemListener(TopDownListItemListener listener) {
        this.itemListener = listener;
    }

}
