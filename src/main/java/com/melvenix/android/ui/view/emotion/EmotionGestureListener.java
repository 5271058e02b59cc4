/*
 * Gesture callbacks for an EmotionRecyclerView that work directly on its package-visible fields.
 * When previews are enabled, a long press reports the item, locks pager scrolling through the
 * ScrollLockCallback, and records each visible child's window bounds with its gif URL in
 * itemRects. It then builds the popup on first use and shows the pressed item's preview above it.
 * Setting longPressed hands control to the view's onTouchEvent, which drags the preview across
 * items and releases the lock on UP or CANCEL. A single tap reports a click and clears the pressed
 * state.
 */
package com.melvenix.android.ui.view.emotion;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.melvenix.android.util.DisplayUtils;

class EmotionGestureListener extends GestureDetector.SimpleOnGestureListener {

    final EmotionRecyclerView recyclerView;

    EmotionGestureListener(EmotionRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // With previews off a long press does nothing, not even the long-press callback.
        if (!recyclerView.showPreView) {
            return;
        }

        if (recyclerView.pressedChild != null && recyclerView.onItemClickListener != null) {
            recyclerView.onItemClickListener.onItemLongPress(recyclerView.pressedChild, recyclerView.getChildAdapterPosition(recyclerView.pressedChild));
        }

        // This adapter position becomes both currentIndex and previousIndex, so a later MOVE over
        // the same item counts as no change.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(recyclerView.pressedChild);

        // Stored so onTouchEvent can shift view-relative touch coordinates into the window space
        // of itemRects.
        recyclerView.getLocationInWindow(recyclerView.location);
        // Rebuilt on every long press, since children may have scrolled or been rebound since the
        // previous one.
        recyclerView.itemRects.clear();

        recyclerView.currentIndex = childAdapterPosition;
        recyclerView.previousIndex = recyclerView.currentIndex;

        if (recyclerView.preViewListener != null) {
            recyclerView.preViewListener.setScrollLocked(true);
        }
        // remember each child's bounds in window coordinates for hit testing while dragging
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View temp = recyclerView.getChildAt(i);
            int[] tempLocation = new int[2];
            if (temp != null) {
                temp.getLocationInWindow(tempLocation);

                RectF rectF = new RectF(
                        tempLocation[0],
                        tempLocation[1],
                        tempLocation[0] + temp.getWidth(),
                        tempLocation[1] + temp.getHeight()
                );
                // Each rect is paired with the URL at the same index i in gifUrls.
                String url = recyclerView.gifUrls.get(i);

                Pair<RectF, String> pair = new Pair<>(rectF, url);
                recyclerView.itemRects.add(pair);
            }
        }
        // The popup is created once and reused; the child and popup sizes are recorded only here,
        // on the first long press.
        if (recyclerView.popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.mContext);
            recyclerView
                    .popupView = inflater.inflate(R.layout.emoji_popup_layout, null);
            recyclerView.popupWindow = new PopupWindow(recyclerView.popupView, DisplayUtils.dip2px(recyclerView.mContext, 160), DisplayUtils.dip2px(recyclerView.mContext, 146), true);
            // Not touchable, so the finger's MOVE and UP events go on reaching the list rather
            // than the popup.
            recyclerView.popupWindow.setTouchable(false);
            recyclerView.popupWindow.setFocusable(false);
            recyclerView.popupWindow.setOutsideTouchable(true);
            recyclerView.previewImage = (ImageView) recyclerView.popupView.findViewById(R.id.imageview);

            recyclerView.childWidth = recyclerView.pressedChild.getWidth();
            recyclerView.childHeight = recyclerView.pressedChild.getHeight();
            recyclerView.popupWidth = recyclerView.popupWindow.getWidth();
            recyclerView.popupHeight = recyclerView.popupWindow.getHeight();
        }

        recyclerView.pressedChild.setPressed(true);

        ImageLoaderUtils
                .newImageLoader(recyclerView.mContext)
                .load(recyclerView.gifUrls.get(childAdapterPosition))
                .cacheStrategy(CacheStrategy.NONE).into(recyclerView.previewImage);
        RectF childRect = recyclerView.itemRects.get(childAdapterPosition).first;
        // With an empty URL the popup stays hidden, but longPressed is still set below, so
        // dragging onto other items works.
        if (!TextUtils.isEmpty(recyclerView.gifUrls.get(childAdapterPosition))) {
            // Centered above the item: for a rect from (400, 900) to (480, 980) and a 320 by 292
            // px popup, x = 440 - 160 = 280 and y = 900 - 292 = 608.
            recyclerView.popupWindow.showAtLocation(recyclerView, Gravity.NO_GRAVITY, (int) (childRect.centerX() - recyclerView.popupWidth / 2), (int) (childRect.top - recyclerView.popupHeight));
        }

        // Switches MOVE handling in onTouchEvent into preview-dragging mode until UP or CANCEL
        // clears it.
        recyclerView.longPressed = true;
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (recyclerView.pressedChild != null && recyclerView.onItemClickListener != null) {
            recyclerView.onItemClickListener.onItemClick(recyclerView.pressedChild, recyclerView.getChildAdapterPosition(recyclerView.pressedChild));
        }
        if (recyclerView.pressedChild != null) {
            recyclerView.pressedChild.setPressed(false);
        }

        // Returning true marks the tap as consumed.
        return true;
    }
}
