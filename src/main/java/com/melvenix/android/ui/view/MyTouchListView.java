/*
 * A ListView that hands each touch event to a replaceable OnTouchListener before normal dispatch.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyTouchListView extends ListView {

	private View.OnTouchListener touchListener = new MyTouchListener(this);
	
	public MyTouchListView(Context context) {
		super(context);
	}

	public MyTouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTouchListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The listener's return value is ignored, so it can watch events but never keep them from
		// the list; setMyTouchEvent(null) turns it off.
		if(touchListener!=null){
			touchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	public void setMyTouchEvent(View.OnTouchListener listener){

		touchListener = listener;
	}
}
