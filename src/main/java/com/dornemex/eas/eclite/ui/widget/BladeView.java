/*
 * Vertical index strip of five entries. A touch maps its y position to an entry index and reports
 * it to the OnLetterChosenListener only when the index changes. onDraw paints a rounded grey
 * backdrop while a finger is down, plus one icon per entry. On lift the selection clears and
 * dismissRunnable is posted after 800 ms. dispatchTouchEvent consumes every event without calling
 * super, so onTouchEvent is not reached through it.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.melvenix.client.R;

public class BladeView extends View {

	/**
	 * Strings handed to the listener. Both the touch mapping and the icon spacing divide by this
	 * length, so changing the count moves the hit areas and the icons.
	 */
	String[] letters = { "0", "1", "2", "3", "4" };

	private OnLetterChosenListener listener;

	public interface OnLetterChosenListener {
		public void onLetterChosen(String letter);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Index of the entry under the finger, or -1 when there is none; only a change from it is
	 * reported.
	 */
	int choose = -1;
	Paint paint = new Paint();
	/**
	 * True from down until up; onDraw paints the backdrop only while it is set.
	 */
	boolean touching = false;

	PopupWindow popupWindow;
    
    private Handler handler = new Handler();
    /**
     * Built with this view and posted 800 ms after each finger lift.
     */
    Runnable dismissRunnable = new BladeViewDismissTask(this);
    
    private void scheduleDismiss() {
        handler.postDelayed(dismissRunnable, 800);
    }


	/**
	 * i must lie within letters; both callers check the range first.
	 */
	private void selectLetter(int i) {
	    if (listener != null) {
	        listener.onLetterChosen(letters[i]);
	    }
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// Entry index from y. For a 500 px tall view with 5 entries, y = 230 gives (int)(230 / 500
		// * 5) = 2. A y just above the top truncates to 0, and a y at or past the bottom gives 5
		// or more, which the range checks below skip.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		// Lifting clears the selection and the backdrop, so the next touch reports its entry even
		// when it is the same one as before.
		case MotionEvent.ACTION_UP:
			touching = false;
			choose = -1;
			scheduleDismiss();
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			// touching is set even when the index is out of range, so the backdrop still shows.
			touching = true;
			if (oldChoose != c) {
				if (c > -1 && c < letters.length) {
        			selectLetter(c);
        			choose = c;
					invalidate();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c) {
				if (c > -1 && c < letters.length) {
	        			selectLetter(c);
					choose = c;
					invalidate();
				}
			}
			break;
		}

		// Returning true for the down event keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

	@SuppressLint("DrawAllocation")
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The backdrop uses its own Paint, so the field paint used for the icons keeps its
		// settings.
		if (touching) {
		    Paint paint = new Paint();
		    paint.setColor(Color.parseColor("#E5E5E5"));
		    paint.setAntiAlias(true);
		    int ShadowColor = Color.parseColor("#00000000");
		    paint.setShadowLayer(5, 0, 0, ShadowColor);
		    RectF rect = new RectF(0, 0, getWidth(), getHeight());
		    canvas.drawRoundRect(rect, 10, 10, paint);
		}



		// Entry 0's icon sits at the fixed offset (2, 5); entries 1 to 4 are spaced by height /
		// (letters.length - 1), pulled up by an integer offset. Example: height 400 gives space =
		// 100 * i, and a 30 px icon at i = 2 lands at y = 200 - (35 / 4) * 2 = 200 - 16 = 184.
		int height = getHeight();
		for (int i = 0; i < letters.length; i++) {
		    Bitmap bitmap1=null;
		    if(i==0){
		        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search);
		        canvas.drawBitmap(bitmap1, 2, 5, paint);
		        // Each bitmap is decoded and recycled on every draw, so nothing is cached between
		        // frames.
		        bitmap1.recycle();
		    }else{

		        int space = height / (letters.length - 1) * i;
		        if(i==1){
		            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_organization);
		        }else if(i==2){
		            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_collection);
		        }else if(i==3){
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_history);
		        }else if(i==4){
		            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_public);
                }
		        if(bitmap1!=null){
		            canvas.drawBitmap(bitmap1, 5, space-(bitmap1.getHeight()+5)/ (letters.length - 1) * i, paint);			            
		        }
		        bitmap1.recycle();
		    }

			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnItemClickListener(OnLetterChosenListener listener) {
		this.listener = listener;
	}
}
