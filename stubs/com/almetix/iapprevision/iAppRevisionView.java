// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The pad a user signs on. Writing needs the copyright check of setCopyRight to pass, and that
 * check always refuses here: the pad takes no strokes and gives no signature picture.
 */
public class iAppRevisionView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean licensed;
    private boolean writing;
    private int signHeight;
    private int penType;
    private String fieldName;
    private String stampText;

    public iAppRevisionView(Context context) {
        this(context, null);
    }

    public iAppRevisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * The copyright check. It always refuses, so the pad stays unlicensed.
     */
    public void setCopyRight(Activity activity, String copyright) {
        licensed = false;
    }

    public void configSign(int penColor, int signHeight, int penType) {
        paint.setColor(penColor);
        this.signHeight = signHeight;
        this.penType = penType;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setStampText(String stampText) {
        this.stampText = stampText;
    }

    /**
     * Turns on writing, which only a licensed pad allows.
     */
    public void useWriteSign() {
        writing = licensed;
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    public void clearSign() {
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!writing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * The strokes cut to their bounds; null when unlicensed or nothing is written.
     */
    public Bitmap saveRevisionValidImage(String userName, boolean withTime) {
        if (!licensed || path.isEmpty()) {
            return null;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float pad = paint.getStrokeWidth();
        int width = Math.max(1, (int) Math.ceil(bounds.width() + 2 * pad));
        int height = Math.max(1, (int) Math.ceil(bounds.height() + 2 * pad));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(pad - bounds.left, pad - bounds.top);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Writes the picture of a field to the app's files directory as
     * fieldName + "tempSignBitmap.png"; a null picture writes nothing.
     */
    public void saveFieldSignBitmap(String fieldName, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(getContext().getFilesDir(), fieldName + "tempSignBitmap.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
