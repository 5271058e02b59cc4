/*
 * Shows a paged grid of share items in a PopupWindow placed at the last touch point, with a small
 * arrow pointing back at it. A caller wires the static onTouch to record the raw touch position;
 * show then splits the items into pages of two rows for a ViewPager, sizes the pager, places the
 * arrow above or below the grid, and positions the window. The touch position is static, so every
 * instance shares it. show registers the instance on the Otto bus, where any EmptyModelC event
 * dismisses it, and dismissPopup and reset undo the registration and restore the defaults.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvenix.android.model2.EmptyModelC;
import com.melvenix.android.ui.adapter.TopLeftClickListener;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格PopupWindow类
 */
public class GridPopupWindow {

    /**
     * Pager adapter built on the first show and reused afterwards; it receives the column count
     * and the page map.
     */
    private TopLeftClickListener adapter;
    /**
     * Rebuilt on every show, so it is null until the first show and afterwards refers to the
     * window shown last.
     */
    private PopupWindow popupWindow;
    private ViewPager mPager;
    /**
     * 整个PopupWindow的内容view视图
     */
    private View contentView;
    /**
     * PopUpWindow 指示箭头在顶部时的箭头容器
     */
    private FrameLayout arrowUpContainer;
    /**
     * PopUpWindow 指示箭头在底部时的箭头容器
     */
    private FrameLayout arrowDownContainer;

    /**
     * PopUpWindow item 宽度
     */
    public static final int ITEM_WIDTH = DeviceInfo.Screen.dpToPx(59);
    /**
     * PopUpWindow item 高度
     */
    public static final int ITEM_HEIGHT = DeviceInfo.Screen.dpToPx(62);
    /**
     * PopUpWindow item 之间的高度
     */
    public static final int ROW_GAP = DeviceInfo.Screen.dpToPx(3);
    /**
     * PopUpWindow 指示箭头宽度
     */
    private static final int ARROW_WIDTH = DeviceInfo.Screen.dpToPx(20);
    /**
     * PopUpWindow 指示箭头距离左右两边最少边距
     */
    private static final int ARROW_MARGIN = DeviceInfo.Screen.dpToPx(10);

    /**
     * 各popwindow 页面管理
     */
    private SparseArray<List<ShareOtherDialog.ShareItem>> pages;
    /**
     * 每行展示的Item数
     */
    private int columnCount = 5;

    /**
     * 触摸点X坐标
     */
    private static float touchX = 0;
    /**
     * 触摸点Y坐标
     */
    private static float touchY = 0;

    /**
     * 屏幕宽度
     */
    private int screenWidth = DeviceInfo.Screen.getScreenSize()[0];
    /**
     * 屏幕高度
     */
    private int screenHeight = DeviceInfo.Screen.getScreenSize()[1];
    /**
     * Starts true. show registers on the bus only while this is true and then clears it; reset
     * unregisters only while it is false and then sets it. Repeated show or reset calls therefore
     * never register or unregister twice.
     */
    private boolean registered = true;
    /**
     * The finishing checks in show and dismissPopup apply only when this is an Activity; other
     * contexts skip them.
     */
    private Context mContext;

    /**
     * Only stores the context; views are inflated lazily on the first show.
     */
    public GridPopupWindow(Context context) {
        this.mContext = context;
    }

    /**
     * 填充数据到页面
     *
     * @param list
     */
    private Point fillPages(List<ShareOtherDialog.ShareItem> list) {
        // The content view, pager and arrow containers are created once and reused on later shows.
        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            contentView = inflater.inflate(R.layout.popup_grid, null);
        }

        if (mPager == null) {
            mPager = (ViewPager) contentView.findViewById(R.id.viewpager_popup);
        }

        if (arrowUpContainer == null) {
            arrowUpContainer = (FrameLayout) contentView.findViewById(R.id.ll_arrow_up);
        }
        // Each show adds a fresh arrow ImageView, so the previous arrow must be removed from both
        // containers or arrows would pile up.
        arrowUpContainer.removeAllViews();

        if (arrowDownContainer == null) {
            arrowDownContainer = (FrameLayout) contentView.findViewById(R.id.ll_arrow_down);
        }
        arrowDownContainer.removeAllViews();

        int listSize = list.size();
        // Must run before paging. With five items or fewer it shrinks columnCount to the item
        // count, and that value sets the page size below.
        Point point = layoutPager(mPager, listSize);

        if (pages == null) {
            pages = new SparseArray<List<ShareOtherDialog.ShareItem>>();
        } else {
            // Old pages are dropped so that a shorter list leaves no stale pages behind.
            pages.clear();
        }

        // 分页
        for (int i = 0,
             pageIndex = 0; i < listSize; i += columnCount * 2, pageIndex++) {
            // Each page holds two rows of columnCount items. With 12 items and five columns, page
            // 0 gets items 0 to 9 and page 1 gets items 10 and 11.
            List<ShareOtherDialog.ShareItem> shareItems = new ArrayList<ShareOtherDialog.ShareItem>();
            for (int j = 0; j < (columnCount * 2); j++) {
                // The last page may be short; indices past the end of the list are skipped.
                if (i + j < listSize) {
                    shareItems.add(list.get(i + j));
                }
            }
            pages.put(pageIndex, shareItems);
        }

        // The adapter is built once; later calls only push the new column count and pages and
        // notify the pager.
        if (adapter == null) {
            adapter = new TopLeftClickListener(mContext, point);
            adapter.setColumnCount(columnCount);
            adapter.setPages(pages);
            mPager.setAdapter(adapter);
        } else {
            adapter.setColumnCount(columnCount);
            adapter.setPages(pages);
            adapter.notifyDataSetChanged();
        }
        // Each show opens on the first page.
        mPager.setCurrentItem(0);
        // Returns the pager's own size in pixels, without the content view's padding.
        return point;
    }

    /**
     * 根据所要展示的ITEM数 设置ViewPager的宽度和高度
     *
     * @param pager   布局ViewPager
     * @param xmlSize item数
     */
    private Point layoutPager(ViewPager pager, int xmlSize) {
        int width = 0;
        int height = 0;
        // The left padding is used for both sides.
        int padding = pager.getPaddingLeft();
        // One row when the items fit: three items give width 3 × ITEM_WIDTH + 2 × padding, height
        // ITEM_HEIGHT + 2 × padding, and columnCount becomes 3. Otherwise there are two rows of
        // columnCount items: eight items with five columns give width 5 × ITEM_WIDTH + 2 × padding
        // and height 2 × ITEM_HEIGHT + ROW_GAP + 2 × padding, and the extra items go to later
        // pages.
        if (xmlSize <= columnCount) {
            columnCount = xmlSize;
            width = ITEM_WIDTH * xmlSize + (padding * 2);
            height = ITEM_HEIGHT + (padding * 2);
            pager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else {
            width = ITEM_WIDTH * columnCount + (padding * 2);
            height = ITEM_HEIGHT * 2 + ROW_GAP + (padding * 2);
            pager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        DebugLog.info("PopupWindowGrid", "initViewPager width_height =" + width + ";" + height);
        Point point = new Point();
        point.x = width;
        point.y = height;
        return point;
    }

    /**
     * 根据PopupWin 的高度和宽度以及 箭头的宽度自动设置箭头容器的 Layout参数 并填入箭头
     *
     * @param winWidth
     * @param winHeight
     */
    private boolean addArrow(int winWidth, int winHeight) {

        // Returns true when the arrow sits above the grid, which means the window opens below the
        // touch point.
        boolean isArrowUp = false;

        // 添加指示箭头
        ImageView arrow = new ImageView(mContext);

        // x is the touch point's distance from the screen's left edge, and r its distance from the
        // right edge.
        float x = touchX;
        float r = screenWidth - touchX;
        // setTranslationX exists only from API 11, so on older versions the arrow stays at its
        // container's default position.
        if (Build.VERSION.SDK_INT >= 11) {
            // 箭头X坐标需要根据分情况 触点在左 则箭头平移的X坐标是【触点坐标-箭头宽/2】 触点在中间 箭头平移的X坐标是【PopupWin的宽/2-箭头宽/2】
            // 触点在右 则箭头平移的X坐标是
            // 【PopupWin的宽-(屏幕宽-触点坐标)-箭头宽/2】
            // 特殊情况 由于 限定了箭头的最区域 所以箭头X 坐标要根据他是否出边界 来设置距离左右边距大小
            if (x < winWidth / 2) {
                // Left case. The offset x − ARROW_WIDTH/2 centers the arrow on the touch when the
                // window's left edge sits at the screen's left edge; with ARROW_WIDTH 40 and x 100
                // the arrow starts at 60. A touch closer to the edge than half an arrow gets the
                // fixed margin instead.
                if (x < ARROW_WIDTH / 2.0) {
                    arrow.setTranslationX(ARROW_MARGIN);
                } else {
                    arrow.setTranslationX((float) (x - ARROW_WIDTH / 2.0f));
                }
            } else if (r < winWidth / 2) {

                // Right case, mirroring the left. winWidth − r − ARROW_WIDTH/2 centers the arrow
                // on the touch when the window's right edge sits at the screen's right edge;
                // winWidth 300, r 50 and ARROW_WIDTH 40 give 230.
                if (r < ARROW_WIDTH / 2.0f) {
                    arrow.setTranslationX(winWidth - r - ARROW_WIDTH / 2.0f - ARROW_MARGIN);
                } else {
                    arrow.setTranslationX(winWidth - r - ARROW_WIDTH / 2.0f);
                }
            } else {
                // Middle case: the window is centered on the touch, so the arrow goes to the
                // window's center.
                arrow.setTranslationX((winWidth / 2 - ARROW_WIDTH / 2.0f));
            }

        }
        // 箭头的区域就是一个正方形
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ARROW_WIDTH, ARROW_WIDTH);
        // The window goes above the touch only when the space above is more than 1.15 × its
        // height. With winHeight 400, touchY 500 exceeds 460 and points the arrow down, while
        // touchY 450 opens the window below with the arrow up.
        if (touchY > winHeight * 1.15f) {
            arrow.setBackgroundResource(R.drawable.bg_popup_grid_arrowdown);
            arrowDownContainer.addView(arrow, params);
            arrowDownContainer.setVisibility(View.VISIBLE);
        } else {
            isArrowUp = true;
            arrow.setBackgroundResource(R.drawable.bg_popup_grid_arrowup);
            arrowUpContainer.addView(arrow, params);
            arrowUpContainer.setVisibility(View.VISIBLE);
        }
        return isArrowUp;
    }

    /**
     * Meant to be called from a view's touch listener. It records the raw screen position of each
     * ACTION_DOWN and returns false so the touch is not consumed. show uses the stored position,
     * so this must run before show.
     */
    public static boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
        return false;
    }

    /**
     * reset runs first, so the bus registration and touch point are cleared even when nothing is
     * dismissed, because the activity is finishing or no window is showing.
     */
    public void dismissPopup() {
        reset();
        if (!(mContext instanceof Activity && ((Activity) mContext).isFinishing())
                && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View v, List<ShareOtherDialog.ShareItem> list) {
        // Registration happens before the early returns, so a skipped show still leaves the
        // instance on the bus until reset.
        if (registered) {
            BusProvider.getBus().register(this);
            registered = false;
        }

        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }

        // Nothing is shown for a null or empty list.
        if (list == null || list.isEmpty()) {
            return;
        }

        Point point = fillPages(list);

        // The window width adds the content view's horizontal padding to the pager width; the
        // height adds ARROW_WIDTH to leave room for the square arrow.
        int popWidth = point.x + contentView.getPaddingLeft() + contentView.getPaddingRight();
        int popHeight = point.y + ARROW_WIDTH;

        // 调整点击位置的Y坐标
        int popY = 0;

        // The arrow must be placed before popY is set, because its direction decides whether the
        // window sits below or above the touch.
        boolean isArrowUp = addArrow(popWidth, popHeight);

        // With the arrow up, the window's top is at the touch point; with the arrow down, its
        // bottom is there.
        if (isArrowUp) {
            popY = (int) touchY;
        } else {
            popY = (int) touchY - popHeight;
        }

        // A new focusable window is made on each show, so a dismiss listener set before this show
        // does not carry over.
        popupWindow = new PopupWindow(contentView, popWidth, popHeight, true);
        popupWindow.setAnimationStyle(R.style.adminlocation_popupwindow_anim);
        popupWindow.setTouchable(true);
        // A non-null background lets the window dismiss on outside touches and the back key on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 以触点为水平中心显示弹出框
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (int) touchX - popWidth / 2, popY);
    }

    /**
     * Otto calls this for any EmptyModelC posted while the instance is registered, which closes
     * the popup.
     */
    @com.squareup.otto.Subscribe
    public void onPopUpWindowStated(EmptyModelC c) {
        dismissPopup();
    }

    /**
     * Touch point, column count and registration return to their starting state. columnCount must
     * go back to 5 because layoutPager may have lowered it.
     */
    public void reset() {
        touchX = 0;
        touchY = 0;
        columnCount = 5;
        if (!registered) {
            BusProvider.getBus().unregister(this);
            registered = true;
        }
    }

    /**
     * Takes effect only after show has created the window, and only for that window, so it must be
     * called after each show.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }
}
