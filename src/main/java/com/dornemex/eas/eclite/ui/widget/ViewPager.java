/*
 * ViewPager that leaves a horizontal drag to a PinchableImageView when that view can still scroll.
 * It treats any exception from the base touch interception as "not intercepting".
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.eas.eclite.ui.image.PinchableImageView;

public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);

	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if(v instanceof PinchableImageView) {
			PinchableImageView matrixImageView = (PinchableImageView)v;
			
			
			// dx is negated before canScrollBy. A true result keeps the drag with the image
			// instead of turning the page.
			return matrixImageView.canScrollBy(-dx);
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;
		try {
			flag = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}
