/*
 * Stamps a watermark onto the photo being edited and saves it as a background task. doInBackground
 * copies mBitmap, applies any pending rotation and paints a translucent band holding the date, the
 * user's name and a fixed label, with a location icon and text when a location is set. It then
 * saves the result to the current photo's thumb path and updates that list entry. onSuccess shows
 * the result and leaves through handleBack; onError dismisses the loading dialog and shows a
 * save-failed toast.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melvenix.android.task.AsyncTaskBase;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CommonUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.melvenix.client.R;

import java.io.File;
import java.util.Date;

class SaveWatermarkTask extends AsyncTaskBase<Object> {

    final PhotoFilterActivity activity;

    SaveWatermarkTask(PhotoFilterActivity activity, Object obj) {
        super(obj);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int id, Object result) {
        activity.photoView.setImageBitmap(activity.mBitmap);
        LoadingDialog.getInstance().dismiss();
        activity.handleBack();
    }

    @Override
    public void onError(int id, Object result, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.save_failed));
    }

    @Override
    public void doInBackground(Object result, Context ctx) throws AbsException {
        try {
            // A Canvas can only draw on a mutable bitmap, so an ARGB_8888 copy with mutable set to
            // true is made first.
            activity.mBitmap = activity.mBitmap
                    .copy(Bitmap.Config.ARGB_8888, true);

            // A pending turn such as 90 is applied to the pixels, and initialRotate becomes its
            // negative, -90, which is then passed to saveBitmap.
            if ((activity.rotateDegree % 360 != 0)) {
                activity.mBitmap = ImageUtils.rotateBitmap(activity.rotateDegree,
                        activity.mBitmap);
                activity.initialRotate = -activity.rotateDegree;
            }
            if (activity.mBitmap != null) {
                Canvas canvas = new Canvas(activity.mBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                // Black at alpha 100 out of 255 gives the band its translucent dark look.
                paint.setARGB(100, 0, 0, 0);

                // Translucent band over the bottom 12% of the picture
                float bmpWidth = activity.mBitmap.getWidth();
                float bmpHeight = activity.mBitmap.getHeight();
                canvas.drawRect(0, 0.88f * bmpHeight, bmpWidth, bmpHeight,
                        paint);

                paint.setColor(Color.WHITE);
                // Text size follows the band height. For a photo 1000 px tall, the band is 120 px
                // and newF is 48 px; that value is converted by px2dip and multiplied by 1.1.
                float f = 0.12f * bmpHeight;
                float newF = 0.4f * f;
                paint.setTextSize(CommonUtils.px2dip(ctx, newF) * 1.1f);
                String now = DateUtils2.formatDate(new Date(), DateUtils2.dateTimeFormat);

                // When a location is set, the icon is scaled to 80% of newF over its own height
                // and drawn 8 dip from the left at 90% of the height. The location text follows 10
                // dip past the icon, and the date line sits one font height (h) lower.
                if (!StringUtil.isBlank(activity.waterMarkLocation)) {
                    Bitmap watermarkLocationImage = ImageUtils.loadResourceBitmap(ctx, R.drawable.mobile_picsign_watermark_location);
                    if (watermarkLocationImage != null) {
                        watermarkLocationImage = com.dornemex.eas.eclite.ui.image.util.ImageUtils.scaleBitmap(ctx, watermarkLocationImage, ((newF / watermarkLocationImage.getHeight()) * 0.8f));
                    }
                    float h = paint.getFontMetrics().bottom
                            - paint.getFontMetrics().top;
                    float x = CommonUtils.dip2px(ctx, 8F);
                    canvas.drawBitmap(watermarkLocationImage, x,
                            (0.9f * bmpHeight), paint);
                    float x2 = CommonUtils.dip2px(ctx, 10F);
                    canvas.drawText(activity.waterMarkLocation, x2
                                    + watermarkLocationImage.getWidth(),
                            (0.9f * bmpHeight + watermarkLocationImage
                                    .getHeight() * 0.8f), paint);
                    canvas.drawText(now
                                    + " "
                                    + CurrentUser.get().name
                                    + " "
                                    + activity.getResources().getString(R.string.yunzhijia_checkin),
                            CommonUtils.dip2px(ctx, 8F),
                            (0.9f * bmpHeight + watermarkLocationImage
                                    .getHeight()) + h, paint);
                } else {
                    // Without a location, one line is centred at mid-width, with its baseline half
                    // a line height below 94% of the height; for example, a 1000 px photo with h
                    // of 40 gives y = 960.
                    paint.setTextAlign(Paint.Align.CENTER);
                    float h = paint.getFontMetrics().bottom
                            - paint.getFontMetrics().top;

                    canvas.drawText(now + " " + CurrentUser.get().name + " "
                                    + activity.getResources().getString(R.string.yunzhijia_checkin),
                            bmpWidth / 2,
                            (h / 2.0f + 0.94f * bmpHeight), paint);
                }

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

                // A false result from saveBitmap is turned into an AbsException, so onError runs
                // instead of onSuccess.
                if (!ImageUtils.saveBitmap(activity.mBitmap, activity.initialRotate,
                        activity.photoList.get(activity.position).getThumbUrl(), null)) {
                    throw new AbsException("the watermarked photo was not saved");
                }

                // When a thumbnail path comes back, the list entry takes that file's length as its
                // size and that path as its thumb url.
                String thumbPath = ImageUtils.getThumbnailPath(activity.photoList.get(activity.position).getThumbUrl());

                if (thumbPath != null) {
                    activity.photoList.get(activity.position).setSize(
                            new File(thumbPath)
                                    .length());

                    activity.photoList.get(activity.position).setThumbUrl(
                            thumbPath);
                }
            }
        } catch (Exception e) {
            // Any failure fails the task, so onError runs and the screen stays as it was.
            throw new AbsException(e);
        }
    }
}
