/*
 * Draws a two-image transition between the item at position and the next one, driven by progress.
 * The current bitmap fades out through paint while moving along computeCurrentRect, and the next
 * fades in through nextPaint along computeNextRect, each shaped by the item's TransitionParams.
 * Both rect methods write into one shared RectF and pull it inward by the letterbox padding that
 * onLayout computes from the first bitmap. A row of dots sits near the bottom, and the selected
 * dot slides toward the next one as progress grows.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 图片切换动画展示效果的View
 */

public class AnimationView extends View {

    private Context context;

    /** 选中tab的颜色 **/
    private int tabSelectedColor;
    /** 正常tab的颜色 **/
    private int tabNormalColor;
    /** 用于绘制当前图片的画笔 **/
    private Paint paint;
    /** 用于绘制下一张图片的画笔 **/
    private Paint nextPaint;
    /** 图片播放的进度和方向偏移量 **/
    private float progress;
    /** 用于在绘制的时候进行计算 **/
    private RectF rect;
    /** 展示的图片数据 **/
    private List<TabItem> items;
    /** 图片坐标的偏移量 **/
    private float paddingX;
    /**
     * Set together with paddingX by computeLetterbox; for a non-null bitmap, one of the two
     * becomes 0.
     */
    private float paddingY;
    /** tab的半径 **/
    private int tabRadius;
    /** tab之间的间隔 **/
    private int tabSpacing;

    /**
     * These are cached in onLayout and used by all rect and dot math, so they stay 0 until the
     * first layout.
     */
    private int width;
    private int height;
    /** 当前页 **/
    private int position;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initDefaults();
    }


    /**
     * The colors are ARGB ints and the sizes are pixels; tabSpacing is also the dots' distance
     * from the bottom edge.
     */
    private void initDefaults() {
        tabNormalColor = 0xffc7c8c8;
        tabSelectedColor = 0xff444849;
        tabRadius = 7;
        tabSpacing = 25;
    }


    /**
     * 计算图片的显示范围
     *
     * @param m         图片移入的方向(0 - 上  1 - 下 3 - 左 4 - 右)
     * @param n         图片移入的进度
     * @param isInscrib 是否内切, 现场最终效果类似剪影,是一个渐变的效果
     * @param isScale   是否缩放, 传true 的话则图片边缘有个从铺满屏幕到原有的缩小效果
     * @return RectF
     */
    private RectF computeNextRect(int m, float n,
                                  boolean isInscrib, boolean isScale) {

        // Example for m 3 without inset or scale, n 1 and width 1000: the next image spans 1000 to
        // 2000 at progress 0 and 0 to 1000 at progress 1, so it slides in from the right.
        float offsetProgress = getWidth() * progress;

        // Directions 0 and 1 also slide horizontally by offsetProgress while the top edge moves.
        // For m 0, n 0.5 and height 2000, the top goes from 1000 at progress 0 to 0 at progress 1.
        if (m == 0) {
            if (isInscrib)
                setInsetRect(width - offsetProgress,
                        height * n - height * n * progress, width * 2
                                - offsetProgress, height * n + height
                                - height * n * progress);

            else if (isScale) {
                setRect(width - offsetProgress,
                        height * n - height * n * progress, width * 2
                                - offsetProgress, height);

            } else {
                setRect(width - offsetProgress,
                        height * n - height * n * progress, width * 2
                                - offsetProgress, height * n + height
                                - height * n * progress);
            }

        } else if (m == 1) {
            if (isInscrib)
                setInsetRect(width - offsetProgress, (height - height * n)
                                * progress - height * n, width * 2 - offsetProgress,
                        height * n + (height - height * n) * progress);

            else if (isScale) {
                setRect(width - offsetProgress,
                        height * n - height * n * progress, width * 2
                                - offsetProgress, height * n
                                + (height - height * n) * progress);

            } else {
                setRect(width - offsetProgress, (height - height * n)
                                * progress - height * n, width * 2 - offsetProgress,
                        height * n + (height - height * n) * progress);
            }

        } else if (m == 3) {
            if (isInscrib)
                setInsetRect(width * n - width * n * progress, 0, width
                        * (1 + n) - width * n * progress, height);

            else if (isScale) {
                // In this case the left edge stays at width × n while the right edge grows from
                // width × n to width.
                setRect(width * n, 0, width * n
                        + (width - width * n) * progress, height);

            } else {
                setRect(width * n - width * n * progress, 0, width
                        * (1 + n) - width * n * progress, height);
            }

        } else if (m == 4) {
            if (isInscrib)
                setInsetRect(width * n - width * n * progress, 0, width
                        * (1 + n) - width * n * progress, height);

            else if (isScale) {
                setRect(width * n - width * n * progress, 0, width, height);

            } else {
                setRect(width * n - width * n * progress, 0, width
                        * (1 + n) - width * n * progress, height);
            }
        }


        // Directions other than 0, 1, 3 and 4 match no branch and return the rect as last set,
        // which is null if nothing has been set yet.
        return rect;
    }


    /**
     * 计算图片的显示范围
     *
     * @param m         图片移入的方向(0 - 上  1 - 下 3 - 左 4 - 右)
     * @param n         图片移入的进度
     * @param isInscrib 是否内切, 现场最终效果类似剪影,是一个渐变的效果
     * @param isScale   是否缩放, 传true 的话则图片边缘有个从铺满屏幕到原有的缩小效果
     * @return RectF
     */
    private RectF computeCurrentRect(int m, float n,
                                     boolean isInscrib, boolean isScale) {

        // Example for m 3 without inset or scale, n 1 and width 1000: at progress 0.5 the current
        // image spans 500 to 1500 and moves right as progress grows.
        float offsetProgress = getWidth() * progress;

        if (m == 0) {
            // The inset shape pulls each side in by (width / 4) × progress, with integer division
            // first. Width 1000 gives 250 per side at progress 1, leaving half the width.
            if (isInscrib)
                setRect(-offsetProgress + (width / 4) * progress, height * n
                                * progress + (height / 4) * progress,
                        width - offsetProgress - (width / 4) * progress, height
                                + height * n * progress - (height / 4) * progress);

            else if (isScale) {
                setRect(-offsetProgress, 0, width - offsetProgress, height
                        + height * n * progress);

            } else {
                setRect(-offsetProgress, height * n * progress, width
                        - offsetProgress, height + height * n * progress);
            }

        } else if (m == 1) {
            if (isInscrib)
                setRect(-offsetProgress + (width / 4) * progress, height * n
                                * progress + (height / 4) * progress,
                        width - offsetProgress - (width / 4) * progress, height
                                + height * n * progress - (height / 4) * progress);

            else if (isScale) {
                setRect(-offsetProgress, height * n * progress, width
                        - offsetProgress, height * n);

            } else {
                setRect(-offsetProgress, height * n
                        * progress, width
                        - offsetProgress, height + height * n * progress);
            }

        } else if (m == 3) {
            if (isInscrib)
                setRect(width * n * progress + (width / 4) * progress,
                        (height / 4) * progress, width + width * n * progress
                                - (width / 4) * progress, height
                                - (height / 4) * progress);

            else if (isScale) {
                setRect(width * n * progress, 0, width, height);

            } else {
                setRect(width * n * progress, 0, width + width * n * progress,
                        height);
            }

        } else if (m == 4) {
            if (isInscrib)
                setRect(width * n * progress + (width / 4) * progress,
                        (height / 4) * progress, width + width * n * progress
                                - (width / 4) * progress, height
                                - (height / 4) * progress);

            else if (isScale) {
                setRect(0, 0, width + width * n * progress, height);

            } else {
                setRect(width * n * progress, 0, width + width
                        * n * progress, height);
            }
        }


        return rect;
    }


    /**
     * 根据偏移量,获得最终坐标
     */
    private RectF setRect(float left, float top, float right, float bottom) {
        // Every call reuses one RectF, so a returned rect must be drawn before the next rect is
        // computed; onDraw draws each one right after computing it.
        if (rect == null) {
            rect = new RectF();
        }

        // Each edge moves inward by the padding, which keeps the image inside the letterboxed
        // area.
        rect.left = left + paddingX;
        rect.right = right - paddingX;
        rect.top = top + paddingY;
        rect.bottom = bottom - paddingY;

        return rect;
    }


    private RectF setInsetRect(float left, float top, float right, float bottom) {
        if (rect == null) {
            rect = new RectF();
        }

        // This mirrors the current image's inset. The inset is a quarter of the size at progress 0
        // and zero at progress 1, so with width 1000 a 1000-wide rect grows from 500 to full
        // width, before padding.
        rect.left = left + width / 4 * (1 - progress) + paddingX;
        rect.right = right - width / 4 * (1 - progress) - paddingX;
        rect.top = top + height / 4 * (1 - progress) + paddingY;
        rect.bottom = bottom - height / 4 * (1 - progress) - paddingY;

        return rect;
    }


    /**
     * 绘制tabs
     */
    private void drawTabs(Canvas canvas) {
        // A new Paint is made on each call; the dots are centered on width / 2 at y = height -
        // tabSpacing.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(tabNormalColor);

        if (items != null) {
            int count = items.size();

            if (count == 0)
                return;

            int left;

            // An even count places pairs around the center at half-spacing offsets. Count 4, width
            // 1000 and spacing 25 give x 462, 488, 512 and 538, since 25 / 2 is 12 in integer
            // math.
            if (count % 2 == 0) {
                for (int i = 1; i <= count / 2; i++) {
                    if (i == 1) {
                        canvas.drawCircle(width / 2 + (tabSpacing / 2), height
                                - tabSpacing, tabRadius, paint);
                        canvas.drawCircle(width / 2 - (tabSpacing / 2), height
                                - tabSpacing, tabRadius, paint);

                    } else {
                        canvas.drawCircle(width / 2 + tabSpacing * i
                                - (tabSpacing / 2), height - tabSpacing,
                                tabRadius, paint);

                        canvas.drawCircle(width / 2 - tabSpacing * i
                                + (tabSpacing / 2), height - tabSpacing,
                                tabRadius, paint);
                    }
                }

                // left is the x of the first dot, 462 in that example.
                left = width / 2 - count / 2 * tabSpacing + tabSpacing / 2;

            } else {
                // An odd count puts one dot at the center: count 3 gives 475, 500 and 525, with
                // left at 475.
                canvas.drawCircle(width / 2, height - tabSpacing, tabRadius, paint);

                for (int i = 1; i <= (count - 1) / 2; i++) {
                    canvas.drawCircle(width / 2 + tabSpacing * i, height
                            - tabSpacing, tabRadius, paint);

                    canvas.drawCircle(width / 2 - tabSpacing * i, height
                            - tabSpacing, tabRadius, paint);
                }

                left = width / 2 - (count - 1) / 2 * tabSpacing;
            }

            paint.setColor(tabSelectedColor);

            // Position 1, progress 0.5 and left 475 put the selected dot at x 512.5, halfway to
            // the next dot.
            canvas.drawCircle(left + position * tabSpacing + progress * tabSpacing,
                    height - tabSpacing, tabRadius, paint);

        }
    }


    /**
     * 计算图片偏移量
     */
    private void computeLetterbox(Bitmap bitmap) {
        // Fits the bitmap while keeping its aspect ratio. Example: a 1080x1920 view and a square
        // image give paddingY = (1920 - 1080) / 2 = 420. The other padding is reset to 0.
        if (bitmap != null) {
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();

            float radioView = (float) width / (float) height;
            float radioImage = (float) newWidth / (float) newHeight;

            // A view wider than the image pads the sides: a 1000x500 view with a square image
            // gives paddingX 250. A null bitmap leaves both paddings as they were.
            if (radioView > radioImage) {
                paddingX = (width - radioImage * height) / 2;
                paddingY = 0;

            } else {
                paddingX = 0;
                paddingY = (height - width / radioImage) / 2;
            }
        }
    }


    /**
     * 获取未选中tab的颜色
     */
    public int getTabNormalColor() {
        return tabNormalColor;
    }

    /**
     * 获取tab的半径
     */
    public int getTabRadius() {
        return tabRadius;
    }

    /**
     * 获取选中tab的颜色
     */
    public int getTabSelectedColor() {
        return tabSelectedColor;
    }


    /**
     * Returns tabSpacing, the gap between dot centers.
     */
    public int getTabStoken() {
        return tabSpacing;
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items != null) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            if (nextPaint == null) {
                nextPaint = new Paint();
                nextPaint.setAntiAlias(true);
            }

            // Cross-fade: progress 0.25 gives the current image alpha 192 and the next 63, because
            // the cast truncates 63.75. Alphas stay within 0..255 only for progress in 0..1.
            paint.setAlpha(255 - (int) (progress * 255));
            nextPaint.setAlpha((int) (progress * 255));

            // A position past the end of the list draws nothing, not even the dots.
            if (position < items.size()) {
                TransitionParams currentParams = items.get(position).currentTransition;

                Bitmap currentBimap = items.get(position).bitmap;

                if (currentBimap != null) {
                    RectF rect = computeCurrentRect(currentParams.direction,
                            currentParams.fraction, currentParams.inverted,
                            currentParams.fullSize);

                    canvas.drawBitmap(currentBimap, null, rect, paint);
                }

                drawTabs(canvas);

                // The last item has no successor, so only it and the dots are drawn.
                if (position == items.size() - 1)
                    return;

                TransitionParams nextParams = items.get(position + 1).nextTransition;
                Bitmap nextBitmap = items.get(position + 1).bitmap;

                if (nextBitmap != null) {
                    RectF rect = computeNextRect(nextParams.direction,
                            nextParams.fraction, nextParams.inverted,
                            nextParams.fullSize);

                    // The next image is drawn after the dots, so it covers them where they
                    // overlap.
                    canvas.drawBitmap(nextBitmap, null, rect, nextPaint);
                }
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();

        // The padding comes from the first bitmap only and is reused for every item.
        if (items != null)
            computeLetterbox(items.get(0).bitmap);
    }


    public void setTabNormalColor(int tabNormalColor) {
        this.tabNormalColor = tabNormalColor;
    }

    /**
     * 设置tab的半径
     *
     * @param tabRadius tab的半径
     */
    public void setTabRadius(int tabRadius) {
        this.tabRadius = tabRadius;
    }

    /**
     * 设置选中tab的颜色
     *
     * @param tabSelectedColor 选中tab的颜色
     */
    public void setTabSelectedColor(int tabSelectedColor) {
        this.tabSelectedColor = tabSelectedColor;
    }

    public void setTabStoken(int stoken) {
        this.tabSpacing = stoken;
    }

    /**
     * currentTransition shapes the item while it leaves, and nextTransition while it arrives.
     */
    public static class TabItem {
        public TransitionParams nextTransition;
        public TransitionParams currentTransition;
        public Bitmap bitmap;
    }

    /**
     * These fields map onto the rect methods' arguments: direction is m, fraction is n, inverted
     * selects the inset shape and fullSize selects the scaled one. inverted wins when both are
     * set.
     */
    public static class TransitionParams {
        float fraction;
        int direction;
        boolean fullSize;
        boolean inverted;
    }
}
