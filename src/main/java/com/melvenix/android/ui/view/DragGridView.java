/*
 * Lets the user long-press a grid item and drag a translucent snapshot of it, reporting each
 * position swap while moving and a final change on release. dispatchTouchEvent records the pressed
 * item, its offsets and its bitmap, then schedules longPressRunnable after dragResponseMS; lifting
 * the finger or leaving the item cancels it. startDrag adds the snapshot to the WindowManager.
 * While isDragging is set and the snapshot exists, onTouchEvent consumes every event, moving the
 * snapshot through updateDragView and ending through stopDrag. Nothing happens unless
 * setIsCanDrag(true) was called, and the listener setters must be called after it.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

/**
 *
 * 自定义拖拽的GridView
 *
 */
public class DragGridView extends GridView {

    // 拖拽过程中手指的当前位置x,y
    int moveX;
    int moveY;
    // 手指按下时的位置x,y
    int downX;
    int downY;

    private boolean canDrag = false;
    private OnChangedListener onChangedListener;
    private OnChangingListener onChangingListener;
    // 长按的持续时间，长按这么长时间后表明可以拖拽了
    private long dragResponseMS = 500;

    // <开始>是否正在拖拽标志
    boolean isDragging = false;
    // 按下位置相对于被拖拽项顶部的偏移
    private int pointOffsetY;
    // 按下位置相对于被拖拽项左侧的偏移
    private int pointOffsetX;
    // 屏幕坐标与GridView坐标之间的偏移
    private int rawOffsetY;
    private int rawOffsetX;
    // 点下时正在被拖拽的那个图片
    View dragItemView = null;
    // 状态栏高度
    private int statusBarHeight;
    // 用于显示拖拽镜像
    private WindowManager mWindowManager;
    // 面板布局参数
    private WindowManager.LayoutParams windowParams;
    // 当前被拖拽项的位置
    private int dragPosition;
    Handler mHandler = new Handler();
    // 拖拽时向上滚动的边界
    int upScrollBorder;
    // 拖拽时向下滚动的边界
    int downScrollBorder;
    Bitmap dragBitmap;
    // 拖动时显示的镜像
    private ImageView dragImageView;
    Runnable mScrollRunnable = new DragScrollRunnable(this);
    Vibrator vibrator;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // getStatusBarHeight casts the context to Activity, so building this view with any other
        // context throws ClassCastException.
        statusBarHeight = getStatusBarHeight(context);
    }

    // 长按后开始拖拽
    private Runnable longPressRunnable = new DragStartRunnable(this);

    /**
     * 按下时启动长按计时并记录被按下的子项，移出该子项后取消计时
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The timer is posted before the position check, so even a press on empty space
                // schedules it. Only UP, CANCEL or a qualifying MOVE removes it.
                mHandler.postDelayed(longPressRunnable, dragResponseMS);// 在延长时间内没释放认为开始拖拽

                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);// 不该拖放同样交给父类处理
                }

                // getChildAt takes an index among visible children, so the adapter position is
                // shifted by the first visible one; for example, position 14 with first visible
                // position 12 gives child 2.
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());

                // pointOffset is where the finger sits inside the item. rawOffset is the grid's
                // origin on screen, raw minus local coordinate; for example, raw Y 600 and local Y
                // 200 give 400.
                pointOffsetY = downY - dragItemView.getTop();
                pointOffsetX = downX - dragItemView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);

                // For a grid 800 pixels high, these become 200 and 600.
                upScrollBorder = getHeight() / 4;
                downScrollBorder = getHeight() * 3 / 4;

                dragItemView.setDrawingCacheEnabled(true);// 开启缓存
                // The snapshot is taken at press time, so the dragged image shows the item as it
                // looked when pressed.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache(); // 获取cache图片后立即释放cache
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Dropping both pending callbacks keeps a drag from starting, and keeps scrolling
                // from running, after the finger is lifted.
                mHandler.removeCallbacks(longPressRunnable);
                mHandler.removeCallbacks(mScrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the moveX and moveY fields; only onTouchEvent writes the
                // fields.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // 超出移动子项的区域后取消长按计时器的触发
                if (dragItemView == null || !isPointInView(dragItemView, moveX, moveY)) {
                    mHandler.removeCallbacks(longPressRunnable);
                }
                break;

            default:
                break;
        }
        // Every event still reaches the superclass, so normal clicks and scrolling keep working
        // until a drag is under way.
        return super.dispatchTouchEvent(ev);
    }

    // 当进行拖动时，吃掉所有的touch事件，不让GridView自身分发事件
    // 只有自己的监听器来控制
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 主要看这里处理了拖拽的操作
        if (isDragging && dragImageView != null) {
            // Returning true for all actions while dragging keeps GridView from scrolling or
            // firing clicks underneath the drag.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // stopDrag runs while isDragging is still true; the flag is cleared
                    // afterwards.
                    stopDrag();
                    isDragging = false;

                    break;

                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    updateDragView(moveX, moveY);
                    break;

                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void stopDrag() {

        // Reshows the item at the final drag position, which updateDragPosition hid. The view is
        // null if that item has scrolled out of view.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        removeDragImage();

        if (onChangedListener != null) {
            onChangedListener.onChanged();
        }

    }

    private void removeDragImage() {
        if (dragImageView != null) {
            // Setting the field to null makes repeated calls do nothing and ends the dragging
            // branch in onTouchEvent.
            mWindowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 移动拖拽镜像并更新拖拽位置
     *
     * @param x 触摸点相对于GridView的x坐标
     * @param y 触摸点相对于GridView的y坐标
     */
    private void updateDragView(int x, int y) {
        // This keeps the finger at the same spot inside the snapshot. For example, local y 300,
        // pointOffsetY 40, rawOffsetY 400 and status bar 50 give window y 610.
        windowParams.x = x - pointOffsetX + rawOffsetX;
        windowParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        mWindowManager.updateViewLayout(dragImageView, windowParams);
        updateDragPosition(x, y);
        // The scroll runnable is posted again on every move event.
        mHandler.post(mScrollRunnable);
    }

    /**
     * 拖到另一项上时通知监听器交换位置，并切换两项的显示状态
     *
     * @param x 触摸点相对于GridView的x坐标
     * @param y 触摸点相对于GridView的y坐标
     */
    final void updateDragPosition(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        // Re-entering the current item does nothing, so onItemMove fires once per newly entered
        // item rather than on every move.
        if (tempPosition != dragPosition && tempPosition != AdapterView.INVALID_POSITION) {

            if (onChangingListener != null) {
                onChangingListener.onItemMove(dragPosition, tempPosition);
            }

            // The item under the finger is hidden and the previous one is shown, so exactly one
            // slot looks empty. For example, dragging from 3 over 5 calls onItemMove(3, 5), hides
            // 5, shows 3 and sets dragPosition to 5.
            View moveView = getChildAt(tempPosition - getFirstVisiblePosition());

            moveView.setVisibility(View.INVISIBLE);
            View oldView = getChildAt(dragPosition - getFirstVisiblePosition());
            if (oldView != null) {
                oldView.setVisibility(View.VISIBLE);
            }

            dragPosition = tempPosition;
        }
    }

    /**
     * 获取状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状况条的高度
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is 0 before the window has been laid out, which triggers
        // the fallback below.
        int statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            // 通过反射读取系统的状态栏高度
            try {
                // The fallback reads the platform's internal dimension by reflection. If it fails,
                // the trace is printed and 0 is returned.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 生成拖拽镜像
     */
    final void startDrag(Bitmap bitmap, int downX, int downY) {

        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;// 图片之外的其他地方透明
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;// 控制windowmanager
        // 窗口坐标原点在屏幕的左上角

        // 这里应该还是原来点击的位置
        windowParams.x = downX - pointOffsetX + rawOffsetX;
        // This uses the same formula as updateDragView, so the snapshot first appears exactly over
        // the pressed item.
        windowParams.y = downY - pointOffsetY + rawOffsetY - statusBarHeight;

        windowParams.alpha = 0.55f;// 透明度
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Because the snapshot window is not touchable, touches pass through to this grid, which
        // keeps receiving the moves.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);

        mWindowManager.addView(dragImageView, windowParams);// 注意使用的是WindowManager
    }

    /**
     *
     * 判断摸点是否在View中
     *
     */
    private boolean isPointInView(View view, int touchX, int touchY) {

        int absViewX = view.getLeft();
        int absViewY = view.getTop();
        // Both edges are inclusive, so a point exactly on the right or bottom edge counts as
        // inside.
        if ((touchX >= absViewX && touchX <= absViewX + view.getWidth())
                && (touchY >= absViewY && touchY <= absViewY + view.getHeight())) {
            return true;
        }
        return false;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setIsCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        // The listener is kept only if canDrag is already true; setting it before
        // setIsCanDrag(true) stores null.
        if (canDrag) {
            this.onChangedListener = onChangedListener;
        } else {
            this.onChangedListener = null;
        }
    }

    public void setOnChangingListener(OnChangingListener onChangingListener) {
        // Same rule as setOnChangedListener: this listener is dropped while canDrag is false.
        if (canDrag) {
            this.onChangingListener = onChangingListener;
        } else {
            this.onChangingListener = null;
        }
    }

    public interface OnChangedListener {
        public void onChanged();
    }

    public interface OnChangingListener {
        /**
         * start is the drag position before the move and temp is the item now under the finger.
         */
        public void onItemMove(int start, int temp);
    }

}
