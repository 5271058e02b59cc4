package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble shown next to a view, e.g. over the chat's title bar. A tap anywhere
 * outside, or on the tip, closes it.
 */
public class TipPopupWindow extends PopupWindow {

    private final TextView tipView;

    public TipPopupWindow(Context context) {
        super(context);
        tipView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setBackgroundColor(0xCC000000);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public TipPopupWindow(Context context, CharSequence tip) {
        this(context);
        setTip(tip);
    }

    public void setTip(CharSequence tip) {
        tipView.setText(tip);
    }

    public void setTip(int resId) {
        tipView.setText(resId);
    }

    /**
     * The list under the tip was dragged down: the tip comes back into view, faded in when
     * animate is set.
     */
    public void onDragDown(boolean animate) {
        setTipVisible(true, animate);
    }

    /**
     * The list under the tip was dragged up: the tip is tucked away, faded out when animate is
     * set. The window stays open, so the owner's delayed hide still closes it.
     */
    public void onDragUp(boolean animate) {
        setTipVisible(false, animate);
    }

    private void setTipVisible(boolean visible, boolean animate) {
        float alpha = visible ? 1f : 0f;
        tipView.animate().cancel();
        if (animate) {
            tipView.animate().alpha(alpha).setDuration(200).start();
        } else {
            tipView.setAlpha(alpha);
        }
    }

    /**
     * Shows the tip below anchor, centred on it.
     */
    public void showBelow(View anchor) {
        tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = (anchor.getWidth() - tipView.getMeasuredWidth()) / 2;
        showAsDropDown(anchor, xOffset, 0);
    }
}
