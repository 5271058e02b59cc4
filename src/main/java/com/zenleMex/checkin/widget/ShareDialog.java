/*
 * Shows a dialog that previews a check-in share card: a background image loaded from a URL, plus
 * the time, text lines, quote and author from the alert part of AlertShareInfo. The constructor is
 * private, so showShareDialog creates every instance; it stores the data before show, because
 * onCreate reads it through initViews, and then sizes the window. Tapping the share button
 * disables it and loads the share image through ShareImageCallback, which draws the share texts
 * onto that bitmap with drawShareImage and passes it to the listener. The close icon dismisses the
 * dialog and calls onCancel.
 */
package com.zenleMex.checkin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

import java.io.IOException;
import java.io.InputStream;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout shareButton;
    private TextView shareText;
    private ProgressBar loadingBar;

    private String shareImageUrl;
    private String backgroundUrl;

    private Context context;
    /**
     * Package-private so ShareImageCallback can reach the listener and the alert data.
     */
    ShareDialogListener listener;
    SignRecord.AlertShareInfo alertInfo;

    private ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Draws the divider asset at x 88 and row y, and returns its height so the caller can advance
     * y; if the asset can't be opened, it returns 0 and draws nothing. The finally block recycles
     * the bitmap once the return value has been taken, on the success path too.
     */
    private int drawDivider(Canvas canvas, int y) {
        AssetManager manager = getContext().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = manager.open("checkin/ic_divider_checkin_share.png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            canvas.drawBitmap(bitmap, 88, y, null);
            return bitmap.getHeight();
        } catch (IOException e) {
            // missing asset: no divider is drawn
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return 0;
    }

    /**
     * Lays out text right-aligned within width and draws it at x 88, the margin drawShareImage
     * subtracts on both sides. It returns the last line's baseline measured from startY, which the
     * caller adds to y.
     */
    private int drawRightText(CharSequence text, Canvas canvas, TextPaint paint, int width, int startY) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, false);
        canvas.save();
        canvas.translate(88, startY);
        layout.draw(canvas);
        canvas.restore();
        // A StaticLayout always has at least one line, even for empty text, so the index is never
        // negative.
        return layout.getLineBaseline(layout.getLineCount() - 1);
    }

    /**
     * Same as drawRightText but left-aligned.
     */
    private int drawLeftText(CharSequence text, Canvas canvas, TextPaint paint, int width, int startY) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.save();
        canvas.translate(88, startY);
        layout.draw(canvas);
        canvas.restore();
        return layout.getLineBaseline(layout.getLineCount() - 1);
    }

    /**
     * Draws straight into bp, so the bitmap must be mutable, because Canvas throws on an immutable
     * one. Going down from y 160: the time at 75 px, the first ceilText line at 40 px, later lines
     * at 32 px, a 64 px gap, the divider, the tips text at 40 px and the author right-aligned at
     * 32 px.
     */
    void drawShareImage(Bitmap bp, SignRecord.TipsContent tipsContent) throws Exception {
        Canvas canvas = new Canvas(bp);
        // Leaves an 88 px margin on each side; a 1080 px wide bitmap gives a text width of 904.
        int width = canvas.getWidth() - 2 * 88;
        int canvasHeight = canvas.getHeight();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(75);
        int y = 160;
        y += 0 + drawLeftText(tipsContent.getClockInTime(), canvas, paint, width, y);

        int size = tipsContent.getCeilText().size();
        for (int i = 0; i < size; i++) {
            String s = tipsContent.getCeilText().get(i);
            // The first ceilText line gets a 36 px gap before it, and each later line an 18 px
            // gap.
            if (i == 0) {
                paint.setTextSize(40);
                y += 36;
                y += drawLeftText(s, canvas, paint, width, y);
            } else {
                paint.setTextSize(32);
                y += 18;
                y += drawLeftText(s, canvas, paint, width, y);
            }
        }

        y += 64;

        // Adds 0 when the divider asset is missing, so the text below moves up by the divider's
        // height.
        y += drawDivider(canvas, y);

        paint.setTextSize(40);
        y += 30;
        y += drawLeftText(alertInfo.getShare().getTipsText(), canvas, paint, width, y);



        paint.setTextSize(32);
        paint.setColor(Color.WHITE);
        y += 22;
        // The author line is right-aligned within the same margins, 22 px below the tips text.
        y += drawRightText(alertInfo.getShare().getTipsAuthor(), canvas, paint, width, y);
        paint.setTextSize(32);
        paint.setColor(Color.WHITE);



    }

    /**
     * listener must be non-null, because onClick and ShareImageCallback call it without a check.
     */
    public static void showShareDialog(Context context, SignRecord.AlertShareInfo alertShareInfo, String backgroundImg, String shareImg, @NonNull ShareDialogListener listener) {
        ShareDialog dialog = new ShareDialog(context);
        // Data is set before show because show runs onCreate, which fills the views from alertInfo
        // and backgroundUrl.
        dialog.setShareInfo(alertShareInfo, backgroundImg, shareImg);
        dialog.setListener(listener);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Size is applied after show: the width is 75% of the display width and the height 5/4 of
        // that, so 1080 gives 810 by 1012 after integer division.
        p.width = (int) (d.getWidth() * 0.75);
        p.height = p.width * 5 / 4;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        AnalyticsHelper.logEvent(context, "signin_record_jiabanshare");

    }

    private void setShareInfo(SignRecord.AlertShareInfo alertShareInfo, String backgroundImg, String shareImg) {
        this.alertInfo = alertShareInfo;
        this.backgroundUrl = backgroundImg;
        this.shareImageUrl = shareImg;
    }

    private void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }


    /**
     * true re-enables the button and shows its label; false disables the button and shows the
     * progress bar. onClick passes false while the image loads, and ShareImageCallback.onError
     * passes true.
     */
    final void setLoading(boolean isLoading) {
        if (isLoading) {
            shareButton.setEnabled(true);
            shareText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            shareButton.setEnabled(false);
            shareText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, since every lookup here targets the inflated layout, and
     * alertInfo must already be set.
     */
    private void initViews() {
        TextView timeText = (TextView) findViewById(R.id.time);
        TextView topText = (TextView) findViewById(R.id.desc);
        TextView bottomText = (TextView) findViewById(R.id.word);
        TextView authorText = (TextView) findViewById(R.id.author);

        shareButton = (RelativeLayout) findViewById(R.id.btn_share);
        shareText = (TextView) findViewById(R.id.text_share);
        loadingBar = (ProgressBar) findViewById(R.id.loading);

        shareButton.setOnClickListener(this);

        timeText.setText(alertInfo.getAlert().getClockInTime());
        // The ceilText lines are joined with newlines into a single TextView.
        topText.setText(TextUtils.join("\n", alertInfo.getAlert().getCeilText()));
        bottomText.setText(alertInfo.getAlert().getTipsText());
        authorText.setText(alertInfo.getAlert().getTipsAuthor());
        tintShareText();
        ImageView imageView = (ImageView) findViewById(R.id.bg_img);
        ImageLoaderUtils.displayWithCorners(getContext(), backgroundUrl, imageView, R.drawable.bg_dialog_checkin_share, 30);
        findViewById(R.id.close_iv).setOnClickListener(this);
    }

    /**
     * The pressed state comes first because ColorStateList uses the first matching state set; the
     * empty set matches every state, so it must stay last.
     */
    private void tintShareText() {
        int[] colors = new int[]{
                Integer.MAX_VALUE,
                getContext().getResources().getColor(R.color.primary_light_fc6)
        };

        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};

        states[1] = new int[]{};

        ColorStateList lineColor = new ColorStateList(states, colors);
        shareText.setTextColor(lineColor);
    }

    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    private void loadShareImage() {
        ImageLoaderUtils.loadBitmapWithCallback(getContext(), shareImageUrl, new ShareImageCallback(this));
    }

    /**
     * Only the share button and the close icon have this listener, so any click other than close
     * starts the load.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            this.dismiss();
            listener.onCancel();

            return;
        }
        setLoading(false);
        loadShareImage();
    }

    public interface ShareDialogListener {
        void onShareImageReady(Bitmap shareImageBitmap);

        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is set before initViews so its lookups find the views.
        setContentView(R.layout.dialog_checkin_share);
        setCancelable(true);
        // The back key cancels the dialog; touches outside it do not.
        setCanceledOnTouchOutside(false);

        initViews();
    }
}
