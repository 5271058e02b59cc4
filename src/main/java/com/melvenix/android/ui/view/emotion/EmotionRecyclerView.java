/*
 * A RecyclerView of emoji cells that handles its own touches to show pressed states and, when
 * showPreView is on, a long-press preview popup that follows the finger. Every event first finds
 * the child under the finger and feeds the gesture detector. Its EmotionGestureListener performs
 * the long press, filling itemRects, location and the popup fields declared here. onTouchEvent
 * then moves the highlight and the popup between items on MOVE and ends the preview on UP or
 * CANCEL. currentIndex and previousIndex track the highlighted item, with -1 meaning none.
 */
package com.melvenix.android.ui.view.emotion;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionRecyclerView extends RecyclerView {
    Context mContext;
    ImageView previewImage;
    /**
     * Given true when a long-press preview starts and false when UP or CANCEL ends it.
     */
    ScrollLockCallback preViewListener;
    OnItemClickListener onItemClickListener;
    View pressedChild;
    PopupWindow popupWindow;
    View popupView;
    boolean longPressed = false;
    /**
     * Index of the highlighted item, -1 when none; previousIndex keeps the one before, so its
     * pressed state can be cleared.
     */
    int currentIndex = 0;
    int previousIndex = 0;
    /**
     * This view's position in the window, stored on long press and added to touch coordinates in
     * MOVE.
     */
    int[] location = new int[2];
    /**
     * Window-space bounds of each visible child paired with its preview URL, rebuilt on each long
     * press.
     */
    List<Pair<RectF, String>> itemRects = new ArrayList<>();
    int childWidth = 0;
    int childHeight = 0;
    /**
     * Popup size in pixels, used to center the popup above the item and place it just over it.
     */
    int popupWidth = 0;
    int popupHeight = 0;
    List<String> gifUrls;
    /**
     * Off by default; then touches only toggle pressed states and no preview appears.
     */
    boolean showPreView = false;
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new EmotionGestureListener(this));

    public EmotionRecyclerView(Context context) {
        super(context);
    }

    public EmotionRecyclerView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public EmotionRecyclerView(Context context,
                               @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<String> getGifUrls() {
        return gifUrls;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public ScrollLockCallback getPreViewListener() {
        return preViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("atto", "onTouchEvent event:" + event.toString());
        // Recomputed on every event before the detector runs, so the gesture listener sees the
        // child under the current finger position; it is null between items.
        pressedChild = findChildViewUnder(event.getX(), event.getY());
        // The detector's result is ignored; the method returns true, so this view consumes the
        // whole gesture.
        mGestureDetector.onTouchEvent(event);

        if (!showPreView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (pressedChild != null) {
                        pressedChild.setPressed(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the pressed state on every visible child, not just the one under the
                    // finger.
                    for (int i = 0; i < getChildCount(); i++) {
                        View v = getChildAt(i);
                        v.setPressed(false);
                    }
                    break;

            }
        } else {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (pressedChild != null) {
                        pressedChild.setPressed(true);
                        // Recorded on DOWN, so a MOVE that stays over the same item counts as no
                        // change.
                        currentIndex = getChildAdapterPosition(pressedChild);

                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // item rects are stored in window coordinates
                    float x = event.getX() + location[0];
                    float y = event.getY() + location[1];
                    int index = -1;
                    // No break, so the last matching rect wins; with location (0, 1200) a touch at
                    // (50, 30) is tested as (50, 1230), and -1 means no item was hit.
                    for (int i = 0; i < itemRects.size(); i++) {
                        if (itemRects.get(i).first.contains(x, y)) {

                            index = i;
                        }
                    }
                    if (longPressed) {
                        if (index != -1) {
                            Pair<RectF, String> childRect = itemRects.get(index);
                            // Only on entering a different item is the popup dismissed, reloaded
                            // with that item's URL and shown again above it, while the highlight
                            // moves from previousIndex to currentIndex.
                            if (currentIndex != index) {
                                previousIndex = currentIndex;
                                currentIndex = index;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    String url = gifUrls.get(currentIndex);
                                    ImageLoaderUtils
                                            .newImageLoader(mContext)
                                            .load(url)
                                            .cacheStrategy(CacheStrategy.NONE).into(previewImage);
                                    // Same placement as the first preview; popupWidth / 2 is
                                    // integer division before the float subtraction.
                                    float popupX = childRect.first.centerX() - popupWidth / 2;
                                    float popupY = childRect.first.top - popupHeight;
                                    if (previousIndex >= 0) {
                                        getChildAt(previousIndex).setPressed(false);
                                    }
                                    getChildAt(currentIndex).setPressed(true);
                                    // With an empty URL the highlight still moves, but the popup
                                    // stays hidden.
                                    if (!TextUtils.isEmpty(gifUrls.get(currentIndex))) {
                                        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int) popupX, (int) popupY);
                                    }
                                }
                            }

                        } else {
                            previousIndex = currentIndex;
                            // Leaving all items hides the popup and clears the highlight; -1 makes
                            // the next item entered always count as a change.
                            currentIndex = -1;
                            popupWindow.dismiss();
                            if (previousIndex >= 0) {
                                getChildAt(previousIndex).setPressed(false);
                            }
                        }
                    } else {
                        // Without a long press, moving onto another item only clears the old
                        // item's pressed state and does not press the new one.
                        if (index != -1) {
                            if (currentIndex != index) {
                                previousIndex = currentIndex;
                                currentIndex = index;
                                if (previousIndex >= 0) {
                                    getChildAt(previousIndex).setPressed(false);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // CANCEL ends a running preview like UP does, hiding the popup and releasing
                    // the pager lock, and then clears the pressed state.
                    if (longPressed) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        if (preViewListener != null) {
                            preViewListener.setScrollLocked(false);
                        }
                        longPressed = false;
                    }
                    // longPressed is always false by this point, so this cleanup runs on every
                    // CANCEL.
                    if (!longPressed) {
                        if (pressedChild != null)

                        {
                            pressedChild.setPressed(false);
                        }

                        // Clears the highlighted item and leaves currentIndex at -1 for the next
                        // gesture.
                        previousIndex = currentIndex;
                        if (currentIndex != -1) {
                            getChildAt(currentIndex).setPressed(false);
                        }
                        currentIndex = -1;
                        if (previousIndex != -1) {
                            getChildAt(previousIndex).setPressed(false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // UP ends the preview whether or not a long press happened: popup dismissed,
                    // pager unlocked, longPressed reset and highlight cleared.
                    if (popupWindow != null)

                    {
                        popupWindow.dismiss();
                    }

                    if (preViewListener != null)

                    {
                        preViewListener.setScrollLocked(false);
                    }

                    longPressed = false;
                    previousIndex = currentIndex;
                    if (currentIndex != -1)

                    {
                        getChildAt(currentIndex).setPressed(false);
                    }
                    currentIndex = -1;
                    if (previousIndex >= 0)

                    {
                        getChildAt(previousIndex).setPressed(false);
                    }

                    break;

            }
        }
        return true;
    }

    /**
     * The list is stored as given and read by index when preview URLs are looked up.
     */
    public void setGifUrls(List<String> gifUrls) {
        this.gifUrls = gifUrls;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPreViewListener(ScrollLockCallback preViewListener) {
        this.preViewListener = preViewListener;
    }

    public void setShowPreView(boolean showPreView) {
        this.showPreView = showPreView;
    }

    /**
     * onItemClick comes from a single tap; onItemLongPress comes from a long press, and only while
     * previews are enabled.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);
    }
}
