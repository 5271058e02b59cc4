/*
 * Builds a settings row entirely in code: a vertical layout holding a horizontal row of icon, key,
 * value and arrow, with a thin divider below. The icon and arrow start hidden. setIcon shows the
 * icon once an image is given, and the status setters pass a visibility straight to the value, the
 * arrow or the divider.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

/**
 * A settings row: icon, name on the left, value and an arrow on the right, and a divider line
 * under it. The screen decides which parts show.
 */
public class SettingItemView extends LinearLayout {

    private ImageView iconView;
    private TextView keyView;
    private TextView valueView;
    private ImageView arrowView;
    private View downLine;

    public SettingItemView(Context context) {
        super(context);
        init(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels for this screen's density; the cast truncates, so 1 dp at density 1.5
     * gives 1 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The row as a whole receives clicks.
        setClickable(true);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(15), dp(12), dp(15), dp(12));
        // Keeps the row at least 48 dp tall even when the texts are small or the icon is hidden.
        row.setMinimumHeight(dp(48));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(10);
        row.addView(iconView, iconParams);

        keyView = new TextView(context);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        keyView.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
        // A width of 0 with weight 1 lets the key take all the space the value and arrow leave,
        // which pushes those two to the right edge.
        row.addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(getResources().getColor(R.color.common_textcolor_thirdary));
        row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.common_img_arrow);
        arrowView.setVisibility(GONE);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(8);
        row.addView(arrowView, arrowParams);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        downLine = new View(context);
        downLine.setBackgroundColor(0xFFE5E5E5);
        // Half a dp, but never less than 1 px. At density 1, dp(1) / 2 is 0 and the max raises it
        // to 1. At density 3 it gives 3 / 2 = 1 px.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2));
        // The divider starts at the row's left padding, lining up with the row's content rather
        // than the screen edge.
        lineParams.leftMargin = dp(15);
        addView(downLine, lineParams);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        // The icon stays GONE, taking no space, until an image is given here.
        iconView.setVisibility(VISIBLE);
    }

    public void setKey(CharSequence key) {
        keyView.setText(key);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }

    /**
     * visibility is View.VISIBLE, INVISIBLE or GONE, as for the parts below.
     */
    public void setValueStatus(int visibility) {
        valueView.setVisibility(visibility);
    }

    public void setArrowStatus(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public void setDownLineStatus(int visibility) {
        downLine.setVisibility(visibility);
    }
}
