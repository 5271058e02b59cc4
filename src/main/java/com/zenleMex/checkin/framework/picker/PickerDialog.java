package com.zenleMex.checkin.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleMex.checkin.framework.widget.WheelView;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of numbers, each followed by a label such as the unit word
 * ("15" + label). Cancel closes it; confirm reports the selected item to the PickerListener and
 * closes it. Set the range, colours and sizes before show(), which builds the views.
 */
public class PickerDialog {

    private final Activity activity;
    private final List<String> items = new ArrayList<String>();

    private int textSize = 20;
    private int selectedTextColor = 0xff0288ce;
    private int normalTextColor = 0xffbbbbbb;
    private boolean lineVisible = true;
    private int secondaryTextColor = Color.GRAY;
    private int secondaryTextSize = 16;
    private int accentTextColor = 0xff0288ce;
    private int accentTextSize = 16;
    private int animationStyle = 0;
    private String selectedItem;

    private PickerCallbacks.PickerListener pickerListener;

    Dialog dialog;
    WheelView wheelView;

    public PickerDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Items run from minValue to maxValue in steps of step, each followed by label. For example
     * (30, 60, 10, "min") gives "30min", "40min", "50min", "60min".
     */
    public void setRange(int minValue, int maxValue, int step, String label) {
        if (step <= 0) {
            throw new IllegalArgumentException("step must be positive");
        }
        items.clear();
        String suffix = label == null ? "" : label;
        for (int value = minValue; value <= maxValue; value += step) {
            items.add(value + suffix);
        }
    }

    /**
     * The colour of the selected item first, then that of the other items.
     */
    public void setTextColor(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /**
     * Colour of the cancel button.
     */
    public void setSecondaryTextColor(int color) {
        this.secondaryTextColor = color;
    }

    /**
     * Size in sp of the cancel button.
     */
    public void setSecondaryTextSize(int size) {
        this.secondaryTextSize = size;
    }

    /**
     * Colour of the confirm button.
     */
    public void setAccentTextColor(int color) {
        this.accentTextColor = color;
    }

    /**
     * Size in sp of the confirm button.
     */
    public void setAccentTextSize(int size) {
        this.accentTextSize = size;
    }

    public void setPickerListener(PickerCallbacks.PickerListener listener) {
        this.pickerListener = listener;
    }

    /**
     * Item shown selected when the dialog opens. An item not in the range leaves the first one
     * selected.
     */
    public void setSelectedItem(String item) {
        this.selectedItem = item;
    }

    /**
     * Window animation style resource of the dialog.
     */
    public void setAnimationStyle(int styleRes) {
        this.animationStyle = styleRes;
    }

    private TextView createButton(int textRes, int color, int size, int gravity) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                activity.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = createButton(R.string.cancel, secondaryTextColor, secondaryTextSize, Gravity.LEFT);
        cancelView.setOnClickListener(new PickerCancelListener(this));
        TextView confirmView = createButton(R.string.confirm, accentTextColor, accentTextSize, Gravity.RIGHT);
        confirmView.setOnClickListener(new PickerConfirmListener(this));
        topBar.addView(cancelView);
        topBar.addView(confirmView);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelView = new WheelView(activity);
        // WheelView resizes itself from its LinearLayout params, so they are set before the items.
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(normalTextColor, selectedTextColor);
        wheelView.setLineVisible(lineVisible);
        wheelView.setOffset(2);
        if (selectedItem != null && items.contains(selectedItem)) {
            wheelView.setItems(items, selectedItem);
        } else {
            wheelView.setItems(items);
        }
        return root;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports the wheel's current item, then closes the dialog.
     */
    final void confirm() {
        if (pickerListener != null && wheelView != null) {
            pickerListener.onPickerResult(wheelView.getSelectedIndex(), wheelView.getSelectedItem());
        }
        dismiss();
    }
}
