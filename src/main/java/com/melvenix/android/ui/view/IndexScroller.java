/*
 * Draws an index strip along the right edge of a ListView and, during a drag on it, a large
 * centered bubble with the touched section. The owning view must forward onSizeChanged, draw and
 * onTouchEvent here. onSizeChanged has to run first, because it builds indexRect, which draw,
 * contains and sectionForY all read. A touch becomes a section through sectionForY, then a list
 * position through the adapter's SectionIndexer, offset by the header count. Visibility moves
 * through the four mState values, with setState posting or cancelling what-0 messages on the
 * handler.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.melvenix.android.util.CommonUtils;

public class IndexScroller {
    private float density;
    private float scaledDensity;
    private Context mContext;
    private int height;
    float alpha = 1f;
    private int width;
    int mState = 2;// 0 隐藏, 1 淡入, 2 显示, 3 淡出
    private int currentSectionIndex = -1;// 当前的索引为哪个字母
    private RectF indexRect;// 索引框范围
    private boolean isDragging = false;
    ListView mListView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;// 字母
    private Handler mHandler = new AnimationHandler(this);
    private float letterWidth;// 每个字宽度
    private float margin;// 索引框边距
    private float bubblePadding;// 字母泡泡Padding
    /**
     * Written by draw on every pass and read by sectionForY, so touch mapping follows the last
     * drawn layout. It is 0 until the first draw.
     */
    private float baseOffset;// 基础偏移量


    public IndexScroller(Context context, ListView listView) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mListView = listView;
        mContext = context;
        // Takes effect only when the adapter implements SectionIndexer; otherwise setAdapter must
        // be called again once such an adapter is set.
        setAdapter(mListView.getAdapter());
        letterWidth = 25f * density;
        margin = 5f * density;
        bubblePadding = 5f * density;
    }

    /**
     * Cancels any pending what-0 message before posting, so only one stays queued and each call
     * restarts the delay from now.
     */
    final void scheduleHide(long time) {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + time);
    }

    /**
     * Above the top band gives 0 and inside the bottom band gives the last index. Between them,
     * the offset from the top is divided by a slot height: the inner height spread over length
     * minus 2. Example: top 100, height 560, margin 10, baseOffset 0 and 30 sections give slots of
     * 540/28 ≈ 19.3, so y 300 gives 200/19.3 ≈ 10.4, truncated to 10. With no sections, or 2 or
     * fewer, it returns 0.
     */
    private int sectionForY(float y) {
        int result = 0;
        if (sections != null && sections.length > 2) {
            if (y < indexRect.top + margin + baseOffset) {//靠近上边,跳转到首位
                return 0;
            } else if (y >= indexRect.top + indexRect.height() - margin - baseOffset){
            	return sections.length - 1;// 靠近底部时刻，跳转到末位
            } else {//在中间
            	result = (int) ((y - indexRect.top - baseOffset )/((indexRect.height() - 2*margin - baseOffset*2)/(sections.length-2)));
            }
            
        }
        return result;
    }

    // 是否包含在索引范围内，类比点
    private boolean contains(float x, float y) {
        // Only the left edge is tested for x, so any point right of the strip's left edge counts
        // as inside.
        return x >= indexRect.left && y >= indexRect.top
                && y <= indexRect.top + indexRect.height();
    }

    /**
     * Values outside 0 to 3 are ignored. States 0 and 2 cancel the pending message; 1 sets alpha
     * to 0 and posts at once; 3 sets alpha to 1 and posts after 3000 ms.
     */
    final void setState(int state) {
        if (state >= 0 && state <= 3) {
            mState = state;
            switch (mState) {
                case 0:
                    mHandler.removeMessages(0);
                    break;
                case 1:
                    alpha = 0;
                    scheduleHide(0);
                    break;
                case 2:
                    mHandler.removeMessages(0);
                    break;
                case 3:
                    alpha = 1f;
                    scheduleHide(3000L);
                    break;
            }
        }
    }

    public void draw(Canvas canvas) {
        if (mState != 0) {
            Paint indexbackgroundPaint = new Paint();
            indexbackgroundPaint.setColor(Color.TRANSPARENT);
            indexbackgroundPaint.setAntiAlias(true);
            canvas.drawRect(indexRect, indexbackgroundPaint);
            if(sections == null || sections.length <= 0){
            	return;
            }
            // currentSectionIndex is 0 or more only during a drag, so the bubble shows only then.
            // It is centered in the whole view, and its side is the 50sp text height plus twice
            // bubblePadding.
            if (currentSectionIndex >= 0) {
                Paint bubbleBackgroundPaint = new Paint();
                bubbleBackgroundPaint.setColor(Color.BLACK);
                bubbleBackgroundPaint.setAlpha(96);
                bubbleBackgroundPaint.setAntiAlias(true);
                bubbleBackgroundPaint.setShadowLayer(3, 0, 0,
                        Color.argb(64, 0, 0, 0));

                Paint bubbleTextPaint = new Paint();
                bubbleTextPaint.setColor(Color.WHITE);
                bubbleTextPaint.setAntiAlias(true);
                bubbleTextPaint.setTextSize(50 * scaledDensity);
                float textWidth = bubbleTextPaint
                        .measureText(sections[currentSectionIndex]);
                float diameter = 2 * bubblePadding
                        + bubbleTextPaint.descent()
                        - bubbleTextPaint.ascent();
                RectF bubbleIndicator = new RectF((width - diameter) / 2,
                        (height - diameter) / 2, (width - diameter) / 2
                        + diameter, (height - diameter) / 2
                        + diameter);
                canvas.drawRoundRect(bubbleIndicator, 5 * density,
                        5 * density, bubbleBackgroundPaint);
                canvas.drawText(sections[currentSectionIndex],
                        bubbleIndicator.left
                                + (diameter - textWidth) / 2 - 1, bubbleIndicator.top
                        + bubblePadding - bubbleTextPaint.ascent() + 1,
                        bubbleTextPaint);
            }

            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.BLACK);
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);
            // The strip is always split into 28 slots, whatever the section count. baseOffset
            // centers the text in its slot and moves the column down by half the unused slots. For
            // example, 27 sections add (29 - 27) / 2 = one slot height, and more than 29 make that
            // shift negative.
            float indexHeight = (indexRect.height() - 2 * margin) / 28f;
            baseOffset = (indexHeight - (indexPaint.descent() - indexPaint.ascent())) / 2 + indexHeight * (29 - sections.length)/2;
            for (int i = 0; i < sections.length; i++) {
                float textWidth = indexPaint.measureText(sections[i]);
                canvas.drawText(
                        sections[i],
                        indexRect.left + (letterWidth - textWidth)
                                / 2,
                        indexRect.top + margin + i
                                * indexHeight + baseOffset
                                - indexPaint.ascent(), indexPaint);
            }
        }
    }

    public void hide() {
        if (mState == 2) {
            setState(3);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // The strip is letterWidth wide and inset by margin from the right edge. Top and bottom
        // are inset by CommonUtils.dip2px of 50.
        indexRect = new RectF( width - margin - letterWidth, CommonUtils.dip2px(mContext, 50f),
                width - margin, height - CommonUtils.dip2px(mContext, 50f));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only while the strip is visible, an indexer is set and the touch
                // lands inside it. Returning true consumes the event.
                if (mState != 0 && sectionIndexer != null && contains(ev.getX(), ev.getY())) {
                    isDragging = true;
                    currentSectionIndex = sectionForY(ev.getY());
                    // Steps the index back by one when it reaches the indexer's current section
                    // count, e.g. 26 becomes 25 for 26 sections.
                    if (sectionIndexer.getSections() != null &&
                            currentSectionIndex >= sectionIndexer.getSections().length) {
                        currentSectionIndex -= 1;
                    }
                    // A position of -1 is skipped; otherwise the header count is added, because
                    // ListView positions include header rows.
                    int position = sectionIndexer.getPositionForSection(currentSectionIndex);
                    if (position > -1) {
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, every move is consumed, but the index and selection change only
                // while the finger stays inside the strip.
                if (isDragging) {
                    if (contains(ev.getX(), ev.getY())) {
                        currentSectionIndex = sectionForY(ev.getY());
                        int position = sectionIndexer.getPositionForSection(currentSectionIndex);
                        Log.d("IndexScroller", String.valueOf(position));
                        if (position > -1) {
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                        } else {
                            return true;
                        }
                    }
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Ending the drag sets the index back to -1, which drops the bubble on the next
                // draw. Other actions fall through to return false.
                if (isDragging) {
                    isDragging = false;
                    currentSectionIndex = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The previous indexer is kept when the adapter is not a SectionIndexer. The sections are
     * cast, so getSections must return a String array.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public void show() {
        // From hidden it starts fading in. While fading out it re-enters state 3, which sets alpha
        // to 1 again and restarts the 3000 ms delay.
        if (mState == 0) {
            setState(1);
        } else if (mState == 3) {
            setState(3);
        }
    }

}
