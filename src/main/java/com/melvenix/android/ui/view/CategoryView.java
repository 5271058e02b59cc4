/*
 * Hosts a list of CategoryButtons as children of this LinearLayout and gives each one a
 * CategoryResetListener bound to this view. Buttons are added only through setCategoryButtons,
 * which stores the list and then adds every button in list order.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvenix.android.util.BottomMarginAnimation.AnimationEndListener;

import java.util.List;

public class CategoryView extends LinearLayout {

    private AnimationEndListener selectionListener = null;
    private Handler mHandler;
    private Context mContext;
    List<CategoryButton> categoryButtons;

    public CategoryView(Context context) {
        super(context);
        mContext = context;
        // Only this constructor forces fill-parent layout params; the XML constructor keeps the
        // params from its attributes.
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void initLayout() {
        mHandler = new Handler();

        // The list must not be null, because it is iterated directly. Each button gets its own
        // listener instance before being appended.
        for (CategoryButton btn : categoryButtons) {
            btn.setResetListener(new CategoryResetListener(this));
            this.addView(btn);
        }
    }

    public void setCategoryButtons(List<CategoryButton> categoryButtons) {
        this.categoryButtons = categoryButtons;
        initLayout();
    }

}
