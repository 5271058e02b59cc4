/*
 * An ImageView that shows the user's phone number written diagonally across the whole view.
 * setWaterMarkBackground reuses a cached PNG when the stored watermark content matches the phone
 * number and the file exists. Otherwise it renders a new bitmap the size of the last measure and
 * saves it on a background thread. It must run after onMeasure, because Bitmap.createBitmap
 * rejects a zero width or height.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;

public class WaterMarkView extends ImageView {
    private Context context;
    private Paint paint;
    private int bitmapHeight;
    private int bitmapWidth;
    private Bitmap watermarkBitmap;
    private boolean imageSet;
    private File imageFile;

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.ltgray));
        paint.setTextSize(80f);
        paint.setAlpha(100);

        // Makes sure the directory exists so the cached image path can be written later.
        File dir = new File(FileUtil.waterMarkDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        imageFile = new File(dir, "loginWaterMarkImg.png");
    }

    private int measuredWidth;
    private int measuredHeight;

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY and AT_MOST both take the spec size, e.g. AT_MOST 1080 gives 1080; UNSPECIFIED
        // falls back to 500 px.
        return specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST ? specSize : 500;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST ? specSize : 500;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        // Replaces the size chosen by super and records it as the size of any bitmap rendered
        // later.
        setMeasuredDimension(measuredWidth, measuredHeight);
        bitmapHeight = measuredHeight;
        bitmapWidth = measuredWidth;
    }

    public void setWaterMarkBackground() throws IOException {
        if (UserPrefs.getWaterMarkContent().equals(UserPrefs.getPhoneNumber()) && imageFile.exists()) {
            // A decoded bitmap is reused until it is recycled, so a newer file is not read while
            // it lives. If decoding runs out of memory, watermarkBitmap keeps its old value, which
            // may be null.
            if (watermarkBitmap == null || watermarkBitmap.isRecycled())
                try {
                    watermarkBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                } catch (OutOfMemoryError e) {

                }
            setScaleType(ScaleType.CENTER);
            setImageBitmap(watermarkBitmap);
            imageSet = true;
        } else {
            int textSize;
            int spaceX, spaceY;
            // Views taller than 1000 px get larger text and wider spacing.
            if (bitmapHeight > 1000) {
                textSize = 70;
                spaceX = 200;
                spaceY = 300;
            } else {
                textSize = 40;
                spaceX = 80;
                spaceY = 130;
            }
            paint.setTextSize(textSize);
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            paint.getFontMetrics();
            float textWidth = paint.measureText(UserPrefs.getPhoneNumber());
            Canvas canvas = new Canvas(bitmap);

            canvas.save();
            // Rotating 45 degrees around the bitmap center turns the whole grid diagonal.
            canvas.rotate(45, bitmapWidth / 2, bitmapHeight / 2);

            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // An 8 by 8 grid. With spaceX 200, spaceY 300 and a text width of 400, columns
                    // fall at -100, 500, 1100 and rows at 100, 400, 700 and so on.
                    canvas.drawText(UserPrefs.getPhoneNumber(), ((-100) + (spaceX + textWidth) * j), 100 + spaceY * i, paint);
                }
            }
            canvas.restore();
            new BitmapDrawable(context.getResources(), bitmap);
            setScaleType(ScaleType.CENTER);
            setImageBitmap(bitmap);
            // The shown bitmap is also handed to BitmapSaver with imageFile, the path the cached
            // branch reads.
            BitmapSaver saver = new BitmapSaver(bitmap, imageFile);
            saver.saveAsync();
        }
    }

    /**
     * Pairs a bitmap with its target file. saveAsync starts a new thread running a BitmapSaveTask
     * given this saver, so the caller never waits.
     */
    class BitmapSaver {
        Bitmap bitmap;

        File file;

        public BitmapSaver(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }

        public void saveAsync() {
            BitmapSaveTask saveTask = new BitmapSaveTask(this);
            new Thread(saveTask).start();
        }
    }

}
