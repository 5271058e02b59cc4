/*
 * Builds an entry in code as a vertical, centred layout with an image above a text, both sized to
 * their content. Callers set the label, color and icon; nothing here keeps track of a selected
 * state.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of a type chooser: an icon above its label. The chooser views recolor the label and
 * swap the icon to show which entry is selected.
 */
public class TimelineTypeButton extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public TimelineTypeButton(Context context) {
        super(context);
        init(context);
    }

    public TimelineTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The entry as a whole takes clicks, so a listener set on it fires wherever its icon or
        // label is tapped.
        setClickable(true);
        // 8 dp converted to pixels and used on all four sides; half of it, for example 12 px of 24
        // at density 3, becomes the gap between icon and label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        // Centres the icon and scales it down only when it is larger than the view.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = padding / 2;
        addView(textView, textParams);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }
}
