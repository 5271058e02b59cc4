package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An ImageView the user can zoom (pinch or double tap), drag and fling. The picture is first
 * fitted into the view and centred; that fit is scale 1. ImageTouchListener drives the gestures on
 * the fields here. A single tap reaches the click listener only once it is clear no second tap
 * follows, so a double tap zooms without also clicking.
 */
public class TouchImageView extends ImageView {

    /**
     * A released fling keeps this share of its speed each frame.
     */
    private static final float FRICTION = 0.9f;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /**
     * 0 = none, 1 = drag, 2 = zoom.
     */
    int mode = 0;

    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    PointF lastDelta = new PointF(0, 0);
    PointF zoomCenter = new PointF();

    float velocity = 0;
    long lastDragTime = 0;
    boolean touchReleased = false;

    float minScale = 1f;
    float maxScale = 3f;
    float currentScale = 1f;
    float oldDistance = 1f;

    /** The view's size. */
    float width;
    float height;
    /** The picture's size when fitted, at scale 1. */
    float imageWidth;
    float imageHeight;
    /** The matrix translation, as read by updateTranslation. */
    float translateX;
    float translateY;
    /** How far the scaled picture reaches past the view's right and bottom edges (negative when it is smaller). */
    float right;
    float bottom;

    long lastTapTime = 0;
    Timer tapTimer;

    /**
     * A ScaleGestureDetector; when null, ImageTouchListener zooms from the finger spacing itself.
     */
    Object scaleDetector;

    private OnClickListener clickListener;
    private final float[] values = new float[9];

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Kept for the single tap; not handed to the view, which would click on every tap.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        fitImage();
    }

    /**
     * Scales the picture to fit the view, centres it and makes that scale 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float bitmapWidth = drawable.getIntrinsicWidth();
        float bitmapHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(width / bitmapWidth, height / bitmapHeight);
        imageWidth = bitmapWidth * scale;
        imageHeight = bitmapHeight * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - imageWidth) / 2, (height - imageHeight) / 2);
        currentScale = 1f;
        velocity = 0;
        calculateBounds();
        updateTranslation();
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    void updateTranslation() {
        matrix.getValues(values);
        translateX = values[Matrix.MTRANS_X];
        translateY = values[Matrix.MTRANS_Y];
    }

    void calculateBounds() {
        right = imageWidth * currentScale - width;
        bottom = imageHeight * currentScale - height;
    }

    /**
     * Moves the picture by (deltaX, deltaY) but keeps it covering the view: a side larger than the
     * view cannot leave a gap at an edge, a smaller side stays centred.
     */
    void checkAndTranslate(float deltaX, float deltaY) {
        calculateBounds();
        updateTranslation();
        float targetX = right > 0 ? Math.max(-right, Math.min(0, translateX + deltaX)) : -right / 2;
        float targetY = bottom > 0 ? Math.max(-bottom, Math.min(0, translateY + deltaY)) : -bottom / 2;
        matrix.postTranslate(targetX - translateX, targetY - translateY);
        updateTranslation();
    }

    /**
     * Centres each side of the picture that is smaller than the view.
     */
    void centerImage() {
        calculateBounds();
        updateTranslation();
        float dx = right < 0 ? -right / 2 - translateX : 0;
        float dy = bottom < 0 ? -bottom / 2 - translateY : 0;
        matrix.postTranslate(dx, dy);
        updateTranslation();
    }

    /**
     * After a zoom step: while the picture is zoomed in, the parent (the gallery pager) must not
     * take the gesture.
     */
    void onScaleUpdated() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale > minScale);
        }
    }

    double distance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * The distance between the first two fingers.
     */
    float spacing(MotionEventWrapper event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    PointF midPoint(MotionEventWrapper event) {
        PointF point = new PointF();
        setMidPoint(point, event);
        return point;
    }

    void setMidPoint(PointF point, MotionEventWrapper event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * After a drag is released the picture glides on along its last step, slower each frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (touchReleased && mode == 0 && velocity > 0) {
            float deltaX = lastDelta.x * velocity;
            float deltaY = lastDelta.y * velocity;
            velocity *= FRICTION;
            if (Math.abs(deltaX) < 0.5f && Math.abs(deltaY) < 0.5f) {
                velocity = 0;
            } else {
                checkAndTranslate(deltaX, deltaY);
                setImageMatrix(matrix);
                postInvalidate();
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Runs on the timer thread 300 ms after a tap that no second tap followed.
     */
    class SingleTapTask extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (clickListener != null) {
                        clickListener.onClick(TouchImageView.this);
                    }
                }
            });
        }
    }

    /**
     * Pinch zoom between minScale and maxScale, about the fingers, or about the view centre while
     * the picture still fits the view in a direction.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float target = Math.max(minScale, Math.min(maxScale, currentScale * detector.getScaleFactor()));
            float scale = target / currentScale;
            currentScale = target;
            calculateBounds();
            if (imageWidth * currentScale <= width || imageHeight * currentScale <= height) {
                matrix.postScale(scale, scale, width / 2, height / 2);
            } else {
                matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            }
            checkAndTranslate(0, 0);
            onScaleUpdated();
            setImageMatrix(matrix);
            invalidate();
            return true;
        }
    }
}
