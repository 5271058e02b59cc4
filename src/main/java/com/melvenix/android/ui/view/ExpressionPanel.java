/*
 * Builds and controls an emoji picker that sits in the activity's layout beside an edit text. On
 * construction it sizes a ViewPager to three rows of seven square cells and fills it with one grid
 * page per 20 emojis, each page ending in a delete cell, then adds one page dot per page. A global
 * layout listener compares the anchor view's height with a stored baseline to follow the soft
 * keyboard. show(), hide() and that listener share the pendingShow, showRequested and suppressHide
 * flags to order panel visibility against keyboard changes. recycle() detaches the layout
 * listener.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.adapter.SmileyGridAdapter;
import com.melvenix.android.ui.adapter.ViewPagerAdapter;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionPanel {
    Activity activity;

    private ViewPager mPager;
    private EditText editText;

    LinearLayout panelLayout;

    /**
     * Measured on each layout; its first nonzero height becomes the keyboard baseline.
     */
    View anchorView;
    private final int columnCount = 7;
    private final int spacingH = 0;
    private final int spacingV = 0;
    private final int rowLimit = 21;
    /**
     * Emoji cells per page; with the delete cell each page has 21 cells, which is three rows of
     * seven.
     */
    private final int itemsPerPage = 20;

    /**
     * Stays 0 until initLayout runs, and initLayout only builds the pages while it is 0.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    private int pageCount = 0;

    ExpressionPanelListener changeListener;

    /**
     * Baseline anchor height, taken from the first layout where it is nonzero.
     */
    int keyboardHeight = 0;

    /**
     * Set by show() when the anchor is at its baseline height; the layout listener then reveals
     * the panel after a delay.
     */
    boolean pendingShow;

    /**
     * Set when a delayed show reveals the panel, so the next keyboard-showing layout skips
     * onKeyboardChanged(false) once.
     */
    boolean suppressHide;

    /**
     * Set when show() makes the panel visible at once, so the next layout off the baseline does
     * not hide it again.
     */
    boolean showRequested;

    View.OnClickListener deleteListener;

    EmotionPanelListener emotionListener;

    public ExpressionPanel(Activity activity, EditText editText, View anchorView) {
        this(activity, editText, anchorView, 0);

    }

    /**
     * The panel and pager are looked up in the activity, so its content must contain those ids. A
     * height above 0 fixes the panel's size, and 0 keeps its layout height.
     */
    public ExpressionPanel(Activity activity, EditText editText, View anchorView, int height) {
        this.activity = activity;

        this.panelLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_layout);
        this.mPager = (ViewPager) activity.findViewById(R.id.status_new_expression_item_vPager);
        this.editText = editText;
        initLayout(height);
        this.anchorView = anchorView;
        panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    /**
     * True when the anchor is within 100 px of its baseline: with a baseline of 1200, 1150 gives
     * true and 700 gives false.
     */
    final boolean isKeyboardShowing() {
        int mHeight = anchorView.getMeasuredHeight();

        // 系统键盘弹出时，高度变化超过100
        if (Math.abs(keyboardHeight - mHeight) < 100) {
            return true;
        }
        return false;
    }

    private ArrayList<View> createPages() {
        // Rounds up: 105 emojis give 6 pages, and the last page holds 5.
        pageCount = (int) Math.ceil((float) getExpressionItems().size() / (float) itemsPerPage);
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = createPageGrid(i, editText);
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
            gridView.setNumColumns(columnCount);
            pages.add(gridView);
        }
        return pages;
    }

    /**
     * Clears the dot row and adds one dot per page, each as wide and tall as the normal dot
     * drawable, with half that width as the left and right margins.
     */
    private void createDots() {
        LinearLayout imageLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);
        imageLayout.removeAllViews();
        int dotWidth = activity.getResources().getDrawable(R.drawable.common_img_pagedot_normal).getIntrinsicWidth();

        ImageView[] imageViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            imageViews[i] = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
            layoutParams.setMargins(dotWidth / 2, 0, dotWidth / 2, 0);
            imageViews[i].setLayoutParams(layoutParams);
            imageLayout.addView(imageViews[i]);
        }
    }

    /**
     * Builds one map per emoji drawable under the key "image"; createPages uses only the size of
     * the list.
     */
    public static List<Map<String, Object>> getExpressionItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < EmojiHelper.emojiDrawables.length; i++) {
            try {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", EmojiHelper.emojiDrawables[i]);
                items.add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    private GridView createPageGrid(int page, EditText editText) {
        GridView gridView = new GridView(activity);
        int itemCount = itemsPerPage;
        // Only a partial last page is shorter: with 105 emojis page 5 holds 105 % 20 = 5. When the
        // count is an exact multiple of 20, every page keeps 20.
        if ((page + 1) * itemsPerPage > EmojiHelper.emojiDrawables.length) {
            itemCount = EmojiHelper.emojiDrawables.length % itemsPerPage;
        }

        // One extra slot holds the delete button, which the click listener recognises as the
        // adapter's last position.
        int itemResource[] = new int[itemCount + 1];
        for (int j = 0; j < itemCount; j++) {
            try {
                itemResource[j] = EmojiHelper.emojiDrawables[page * itemsPerPage + j];
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        itemResource[itemCount] = R.drawable.status_btn_delete_normal;

        SmileyGridAdapter smileyGridAdapter = new SmileyGridAdapter(activity, itemResource);
        smileyGridAdapter.setItemSize(itemWidth, itemHeight);
        gridView.setAdapter(smileyGridAdapter);
        gridView.setOnItemClickListener(new ExpressionItemClickListener(this, page, editText));

        return gridView;
    }

    private void initLayout(int height) {
        if (itemWidth == 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;

            if (height > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                panelLayout.setLayoutParams(params);
            }

            // On a 1080 px wide screen with no padding, cells are 1080 / 7 = 154 px square and the
            // pager is 3 * 154 = 462 px tall.
            int pageWidth = width - mPager.getPaddingLeft() - mPager.getPaddingRight();
            itemWidth = pageWidth / columnCount;
            itemHeight = itemWidth;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, itemHeight * 3 + mPager.getPaddingTop() + mPager.getPaddingBottom());

            mPager.setLayoutParams(lp);
            ArrayList<View> views = createPages();

            setupPager(views);
            createDots();
            selectDot(0);
        }
    }

    private void setupPager(ArrayList<View> views) {
        mPager.setAdapter(new ViewPagerAdapter(activity, views));
        mPager.setOnPageChangeListener(new formatDate(this));
        mPager.setCurrentItem(0);
    }

    public boolean isShowing() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void setChangeListener(ExpressionPanelListener listener) {
        changeListener = listener;
    }

    /**
     * With a listener set, a tapped emoji goes to it instead of being inserted by the panel.
     */
    public void setEmotionListener(EmotionPanelListener listener) {
        emotionListener = listener;
    }

    public void setDeleteListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Hides the panel at once and reports onChange(false).
     */
    public void hide() {
        panelLayout.setVisibility(View.GONE);
        if (changeListener != null) {
            changeListener.onChange(false);
        }
    }

    /**
     * Gives the dot at the index the normal image and all other dots the disabled one; an index
     * out of range disables every dot.
     */
    public void selectDot(int index) {
        LinearLayout ll_dot = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);

        for (int i = 0; i < ll_dot.getChildCount(); i++) {
            if (i == index) {
                ((ImageView) ll_dot.getChildAt(i)).setImageResource(R.drawable.common_img_pagedot_normal);
            } else {
                ((ImageView) ll_dot.getChildAt(i)).setImageResource(R.drawable.common_img_pagedot_disable);
            }
        }
    }

    @SuppressLint("NewApi")
    public void recycle() {
        // Detaches the layout listener that the constructor registered.
        if (Build.VERSION.SDK_INT == 16) {
            panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Does nothing if the panel is already visible. If the anchor's height differs from its
     * baseline, the panel shows now and showRequested stops the next layout from hiding it;
     * otherwise pendingShow leaves the reveal to the layout listener.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (keyboardHeight != anchorView.getMeasuredHeight()) {
            showRequested = true;
            panelLayout.setVisibility(View.VISIBLE);
            if (changeListener != null) {
                changeListener.onChange(true);
            }
        } else {
            pendingShow = true;
        }
    }

    /**
     * Created during field initialisation, before the constructor body runs, so the constructor
     * can register it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ExpressionLayoutListener(this);

    /**
     * Receives the text of a tapped emoji, e.g. "[smile]".
     */
    public interface EmotionPanelListener {
        void onSelected(Object data);
    }

    /**
     * onChange reports panel visibility and onKeyboardChanged a keyboard flag; they are called by
     * the layout listener, the delayed show, show() and hide().
     */
    public interface ExpressionPanelListener {
        void onKeyboardChanged(boolean isKeyboardShowing);

        void onChange(boolean isShowing);
    }
}
