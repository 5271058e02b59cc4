/*
 * Circular countdown view. setDuration turns seconds into milliseconds and starts a
 * ProgressCountDownTimer that ticks every 100 ms. Each tick reaches ProgressHandler as a message
 * carrying the remaining milliseconds, which setProgress stores before redrawing. onDraw paints a
 * track oval, a full first-color ring, a second-color arc that grows with elapsed time, and the
 * remaining time as centered mm:ss text. When the timer ends, the ProgressCallback's finish runs;
 * detaching the view from its window cancels the timer.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvenix.client.R;
import com.melvenix.android.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimerCircleProgressView extends ImageView {
	private float mStrokeWidth = 8;// 画笔宽度
	private Paint trackPaint; // 空心画笔
	private Paint firstProgressPaint; // 第一进度画笔
	private Paint secondProgressPaint; // 第二进度画笔
	private int mMax; // 最大进度
	private int mCurrentPosition; // 当前进度
	/**
	 * Held in milliseconds and 0 until setDuration is called.
	 */
	private int mDuration;// 持续时间
	private Paint textPaint = new Paint();
	/**
	 * 时间格式
	 */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /*
     * 倒计时计时器
     */
    private CountDownTimer countDownTimer = null;
	private RectF arcRect;

	/**
	 * The handler that ProgressCountDownTimer posts ticks to. It is bound to the thread that built
	 * the view.
	 */
	Handler handler = new ProgressHandler(this);
    
	public TimerCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(mStrokeWidth);
		// Color 0 is fully transparent, so the track oval draws nothing visible.
		trackPaint.setColor(0); // 空心部分的颜色

		firstProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		firstProgressPaint.setStyle(Paint.Style.STROKE);
		firstProgressPaint.setStrokeWidth(mStrokeWidth);
		firstProgressPaint.setColor(getResources().getColor(R.color.first_progress_color)); // 第一进度部分

		secondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		secondProgressPaint.setStyle(Paint.Style.STROKE);
		secondProgressPaint.setStrokeWidth(mStrokeWidth);
		secondProgressPaint.setColor(getResources().getColor(R.color.second_progress_color)); // 第二进度部分
		arcRect = new RectF();

		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTypeface(null);
		textPaint.setShader(null);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(context.getResources()
				.getDimensionPixelSize(R.dimen.timer_text_size));
		// UTC stops the local time-zone offset from shifting the millisecond count shown as mm:ss,
		// so 65000 shows 01:05.
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		textPaint.setAntiAlias(true);
		textPaint.setUnderlineText(false);
		textPaint.setColor(getResources().getColor(R.color.list_item_dept));
	}

	/**
	 * 计算文本高度
	 * 
	 * @return int
	 */
	private int getTextHeight() {

		// ascent is negative, so this sum is the full line height from the top of the ascent to
		// the bottom of the descent.
		return (int) (-textPaint.ascent() + textPaint.descent());
	}

	/**
	 * 倒计时
	 * @param countDownFromMillis
	 */
	private void startCountdown(long countDownFromMillis, long step) {
		
		// Cancelling the old timer keeps two timers from posting ticks to the same handler.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The shown position is 0 until the first tick arrives.
		this.setProgress(0, 100);
		// The run lasts one step longer than asked, ticks every step, and subtracts step from each
		// remaining time. For example, 30000 and 100 give a 30100 ms run whose ticks report from
		// about 30000 downward.
		countDownTimer = new ProgressCountDownTimer(this, countDownFromMillis + step, step, step);
		countDownTimer.start();
	}

	public interface ProgressCallback {
		public void finish();
	}
	
	/**
	 * The callback may be null; both ProgressCountDownTimer and getCallback check for it.
	 */
	ProgressCallback callback;

	public ProgressCallback getCallback() {
		return callback;
	}

	public void setCallback(ProgressCallback callback) {
		this.callback = callback;
	}
	
	public int getDuration() {
		return mDuration;
	}
	
	public int getProgress() {
		return mCurrentPosition;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Cancelling here stops further ticks and the finish callback once the view leaves the
		// window.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke width keeps the whole stroked ring inside the view bounds.
		arcRect.set(0 + mStrokeWidth / 2, 0 + mStrokeWidth / 2, getWidth() - mStrokeWidth / 2, getHeight() - mStrokeWidth
				/ 2);
		canvas.drawOval(arcRect, trackPaint);
		
		// With a zero duration only the track is drawn, which also keeps the sweep below from
		// dividing by zero.
		if (mDuration != 0) {
			int dateWidth = (int) arcRect.right - (int)textPaint.measureText(timeFormat.format(mCurrentPosition / 1000));
			int dateHeight = (int) arcRect.bottom + (int)-textPaint.ascent() - getTextHeight();
			// x works out to the rect's horizontal center minus half the measured text width.
			int x = dateWidth - (((int) arcRect.width() >> 1) - ((int)textPaint.measureText(timeFormat.format(mCurrentPosition / 1000)) >> 1));
			// y is the baseline that centers the text vertically: centerY + (textHeight/2 −
			// descent).
			int y = dateHeight - (((int)arcRect.height() >> 1) - (getTextHeight() >> 1));
			
			// Start angle 270° is the top of the circle, and the full ring lies beneath the second
			// arc.
			canvas.drawArc(arcRect, 270, 360, false, firstProgressPaint); // 第一进度
			// The sweep is integer math that grows clockwise as time passes. With 30000 ms
			// duration and 7500 ms left, (30000 − 7500) × 360 / 30000 = 270°.
			canvas.drawArc(arcRect, 270, (mDuration - mCurrentPosition) * 360 / mDuration, false, secondProgressPaint); // 第二进度
			
			// An int passed to the formatter is taken as milliseconds, so 7500 shows 00:07.
			canvas.drawText(timeFormat.format(mCurrentPosition), x, y, textPaint);
		}
	}

	public void setDuration(int duration) {
		// Seconds become milliseconds, so 30 becomes 30000, and a countdown starts that ticks
		// every 100 ms.
		this.mDuration = duration * 1000;
		startCountdown(mDuration, 100);
	}
	
	public void setProgress(int current) {
		this.mCurrentPosition = current;
		// A value above the duration is stored but does not trigger a redraw.
		if (mCurrentPosition <= mDuration) {
			invalidate();
		}
	}
	
	/**
	 * 
	 * @param current 当前值
	 * @param max 最大值
	 */
	public void setProgress(int current, int max) {
		this.mCurrentPosition = current;
		this.mMax = max;
		if (mCurrentPosition <= mDuration) {
			invalidate();
		}
	}

}
