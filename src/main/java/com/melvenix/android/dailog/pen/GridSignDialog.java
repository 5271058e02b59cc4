/*
 * Shows a sign dialog whose pad is one row of square cells. showGrid makes the pad a quarter of
 * the screen width high and puts GridDrawable behind it, while SignDialogHelper supplies the
 * buttons, the callback and the showing of the dialog.
 */
package com.melvenix.android.dailog.pen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Signing on a square grid (grid mode of the light-app sign request): each character is written
 * into its own cell.
 */
public class GridSignDialog extends Dialog {

    /**
     * Pad height is the screen width divided by this, so the cells come out square; e.g. 1080 px
     * gives a 270 px pad with four cells across.
     */
    private static final int CELLS_PER_ROW = 4;

    private final SignDialogHelper helper;
    private final Activity activity;

    public GridSignDialog(Activity activity, String copyright, String stampString, String fieldName) {
        super(activity);
        this.activity = activity;
        setOwnerActivity(activity);
        helper = new SignDialogHelper(this, activity, copyright, stampString, fieldName);
    }

    public void setSignCallback(SignDialogCallback callback) {
        helper.callback = callback;
    }

    /**
     * Shows the pad as one row of square cells across the screen.
     */
    public void showGrid() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        helper.setContent(width / CELLS_PER_ROW, new GridDrawable());
        helper.show();
    }

    /**
     * Light lines splitting the pad into square cells.
     */
    static class GridDrawable extends Drawable {
        private final Paint paint = new Paint();

        GridDrawable() {
            paint.setColor(Color.rgb(210, 210, 210));
            paint.setStrokeWidth(2);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The cell side equals the pad height, so the cells stay square for any width.
            int side = bounds.height();
            // With a zero side the loop below would never advance, so empty bounds draw nothing.
            if (side <= 0) {
                return;
            }
            // Draws a line at every side step including both edges: bounds 0..1080 with side 270
            // draw at 0, 270, 540, 810 and 1080.
            for (int x = bounds.left; x <= bounds.right; x += side) {
                canvas.drawLine(x, bounds.top, x, bounds.bottom, paint);
            }
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
            // Drawn one pixel above bottom because bottom is exclusive and a line there would fall
            // outside the bounds.
            canvas.drawLine(bounds.left, bounds.bottom - 1, bounds.right, bounds.bottom - 1, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only thin lines are painted, so the rest of the pad shows through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
