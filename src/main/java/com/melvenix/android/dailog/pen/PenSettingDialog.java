/*
 * Builds and shows a pen settings dialog at the bottom of the screen, where the user picks a
 * stroke color from a grid, a width from a seek bar and, in the confirm-listener variant, a pen
 * type from a second grid. Starting values come from the "pen_info" SharedPreferences under keys
 * the caller can change. createContentView clamps the stored width to minSize..minSize+progress
 * and wires the listener classes, which write the package-private selected fields directly.
 * getTypeName sets minSize as a side effect, so any code that changes the type calls it before
 * using minSize.
 */
package com.melvenix.android.dailog.pen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvenix.client.R;

/**
 * 选择笔类型
 */
public class PenSettingDialog {

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Ten opaque colors; ColorAdapter shows one cell per entry, in this order.
     */
    static final int[] PEN_COLORS = new int[] { Color.argb(255, 44, 152, 140),
            Color.argb(255, 48, 115, 170), Color.argb(255, 139, 26, 99),
            Color.argb(255, 112, 101, 89), Color.argb(255, 40, 36, 37),
            Color.argb(255, 226, 226, 226), Color.argb(255, 219, 88, 50),
            Color.argb(255, 129, 184, 69), Color.RED, Color.GREEN };
    private final int brushMinSize = 70;
    private final int defaultMinSize = 2;
    private final int pencilMinSize = 5;
    private final int waterPenMinSize = 30;
    /**
     * Lower bound of the width range for the current type, written only by getTypeName; the seek
     * bar spans minSize to minSize+progress.
     */
    int minSize;
    /**
     * Fixed by the constructor used: true only with an OnPenConfirmListener, which shows the type
     * grid and uses per-type minimums.
     */
    private boolean typeVisible;
    /**
     * Set by show(); CloseClickListener does nothing while this is null.
     */
    Dialog dialog;
    private String colorKey = "color_name";
    private String sizeKey = "size_name";
    private String typeKey = "type_name";

    OnPenSetListener selectListener;
    OnPenConfirmListener confirmListener;

    /**
     * Working selection shared with the listener classes; seeded from preferences in
     * createContentView and written back only by CloseClickListener.
     */
    int selectedColor;
    int selectedSize;
    int selectedType;
    /**
     * Seek bar maximum, so also the width span above minSize; change it with setProgress before
     * show(), because it is read when the content is built.
     */
    int progress = 30;

    /**
     * Returns Color.BLACK when nothing is stored under the key.
     */
    private int readColorPref(String key) {
        return prefs.getInt(key, Color.BLACK);
    }

    final void saveColor(int c) {
        prefsEditor.putInt(colorKey, c);
        prefsEditor.commit();

    }

    /**
     * Stored as a float and read back with getFloat, so the size key has to keep holding a float.
     */
    final void saveSize(float s) {
        prefsEditor.putFloat(sizeKey, s);
        prefsEditor.commit();

    }

    final void saveType(int s) {
        prefsEditor.putInt(typeKey, s);
        prefsEditor.commit();

    }

    /**
     * Returns defaultMinSize (2) when unset; createContentView truncates the result to int before
     * clamping it.
     */
    private float readSizePref(String key) {
        return prefs.getFloat(key, defaultMinSize);

    }

    /**
     * Used for the type key; 0 when unset, which getTypeName sends to its default branch.
     */
    private int readSizeOrTypeInt(String key) {
        return prefs.getInt(key, 0);

    }

    /**
     * Both constructors call this before anything else, because every preference helper uses prefs
     * or prefsEditor.
     */
    private void init() {
        prefs = context.getSharedPreferences("pen_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public PenSettingDialog(Context context, OnPenSetListener selectListener) {
        super();
        this.context = context;
        this.selectListener = selectListener;
        this.typeVisible = false;
        init();

    }

    public PenSettingDialog(Context context, OnPenConfirmListener confirmListener) {
        super();
        this.context = context;
        this.confirmListener = confirmListener;
        this.typeVisible = true;
        init();

    }

    public interface OnPenSetListener {
        void onPenSet(int senlineColor, int strokeWidth);
    }

    public interface OnPenConfirmListener {
        void onConfirm(int senlineColor, int strokeWidth, int strokeType);
    }

    /**
     * Full width, wrapped height, pinned to the bottom; it is not cancelable, so the back key does
     * not close it and the close button is the exit that saves.
     */
    private Dialog createDialog(boolean istypevisiable) {
        View dialogView = createContentView(istypevisiable);
        Dialog dlg = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dlg.setContentView(dialogView);
        WindowManager.LayoutParams dialogParams = dlg.getWindow().getAttributes();
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setAttributes(dialogParams);
        dlg.setOnDismissListener(new DismissListener(this));
        dlg.setCancelable(false);
        return dlg;
    }

    /**
     * Sets minSize per type code: 1 gives 70, 2 gives 5, 3 gives 30, and any other code gives 2
     * with an empty name. With the type grid hidden, both results are overridden: minSize becomes
     * 15 and the name is empty, whatever the stored type.
     */
    final String getTypeName(int type, boolean istypevisiable) {
        String typename = "";
        switch (type) {
            case 1:
                minSize = brushMinSize;
                typename = "毛笔";
                break;
            case 2:
                minSize = pencilMinSize;
                typename = "铅笔";
                break;
            case 3:
                minSize = waterPenMinSize;
                typename = "水彩笔";
                break;

            default:
                minSize = defaultMinSize;
                break;
        }
        if (!istypevisiable) {
            minSize = 15;
            typename = "";
        }
        return typename;

    }

    private View createContentView(boolean istypevisiable) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sign_pensetting, null);

        final TextView widthText = (TextView) dialogView.findViewById(R.id.width);
        final SeekBar seekbar = (SeekBar) dialogView.findViewById(R.id.seekset);
        final TextView textshow = (TextView) dialogView.findViewById(R.id.textshow);
        final Button btn_close = (Button) dialogView.findViewById(R.id.btn_close_setting);

        seekbar.setMax(progress);
        int selcolor = readColorPref(this.colorKey);
        int selsize = (int) readSizePref(this.sizeKey);

        selectedType = readSizeOrTypeInt(this.typeKey);// 默认选中笔刷类
        // getTypeName has to run before the clamping below, because it sets the minSize used
        // there.
        String typename = getTypeName(selectedType, istypevisiable);

        // Example: type 3 with progress 30 gives the range 30..60, so a stored width of 80 clamps
        // to 60, the seek position is 30 and the preview height is (int)(60/1.5)=40.
        if (selsize < minSize) {
            selsize = minSize;

        }
        if (selsize > minSize + progress) {
            selsize = minSize + progress;

        }

        widthText.setText(typename + "宽度:" + selsize);
        // Seek progress is stored relative to minSize, and the listeners add minSize back to get
        // the width.
        seekbar.setProgress(selsize - minSize);

        textshow.setBackgroundColor(selcolor);

        btn_close.setOnClickListener(new CloseClickListener(this));

        RelativeLayout.LayoutParams linelayout = (RelativeLayout.LayoutParams) textshow.getLayoutParams();

        // The preview line height is the width divided by 1.5 and truncated, applied as raw
        // pixels.
        linelayout.height = (int) ((selsize) / 1.5);// 需要根据密度换算
        textshow.setLayoutParams(linelayout);
        selectedColor = selcolor;
        selectedSize = selsize;

        // The listeners share this LayoutParams object and reapply it to textshow, so their height
        // changes show on this preview.
        seekbar.setOnSeekBarChangeListener(new SizeSeekListener(this,istypevisiable,linelayout,textshow,widthText));

        GridView colorgrid = (GridView) dialogView.findViewById(R.id.pen_color_selector);
        colorgrid.setAdapter(new ColorAdapter(context));
        colorgrid.requestFocus();
        colorgrid.setOnItemClickListener(new ColorClickListener(this,textshow));

        GridView typegrid = (GridView) dialogView.findViewById(R.id.pen_type_selector);
        // When the grid is hidden, selectedType keeps the stored value, but getTypeName ignores it
        // because the grid is not visible.
        if (istypevisiable) {
            typegrid.setVisibility(View.VISIBLE);
            typegrid.setAdapter(new TypeAdapter(context));
            typegrid.requestFocus();
            typegrid.setOnItemClickListener(new TypeClickListener(this,istypevisiable,widthText,linelayout,textshow,seekbar));

        } else {
            typegrid.setVisibility(View.GONE);
        }
        return dialogView;
    }

    /**
     * Parameters arrive in the order color, type, size. Call this before show(), since the keys
     * are read when the content is built and again on close.
     */
    public void setKeys(String colorKey, String typeKey, String sizeKey) {
        this.colorKey = colorKey;
        this.sizeKey = sizeKey;
        this.typeKey = typeKey;
    }
    
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Cell backgrounds come from PEN_COLORS[position]; recycled views reuse the ColorHolder kept
     * in their tag instead of looking up the view again.
     */
    public class ColorAdapter extends BaseAdapter {

        private Context context;

        public ColorAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return PEN_COLORS.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ColorHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_pencolor, null);

                holder = new ColorHolder();
                holder.colorView = (ImageView) convertView.findViewById(R.id.pen_color);
                convertView.setTag(holder);
            } else {
                holder = (ColorHolder) convertView.getTag();
            }
            holder.colorView.setBackgroundColor(PEN_COLORS[position]);
            return convertView;
        }

    }

    class ColorHolder {
        ImageView colorView;
    }

    public class TypeAdapter extends BaseAdapter {
        /**
         * Four icons; the tapped position becomes the type code as is, so position 0 takes
         * getTypeName's default branch and positions 1 to 3 its named cases.
         */
        private Integer[] typeIcons = { R.drawable.sign_ballpen,
                R.drawable.sign_brushpen, R.drawable.sign_pencil, R.drawable.sign_waterpen };

        private Context mContext;

        public TypeAdapter(Context c) {
            this.mContext = c;
        }

        public int getCount() {
            return typeIcons.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(typeIcons[position]);
            return imageView;
        }
    }

    /**
     * Each call builds a new Dialog and content view, rereads preferences and replaces the dialog
     * field.
     */
    public void show() {
        dialog = createDialog(typeVisible);
        dialog.show();

    }

}
