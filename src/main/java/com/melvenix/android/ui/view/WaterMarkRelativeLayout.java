/*
 * A RelativeLayout that draws a WatermarkDrawer watermark either under or over its children,
 * chosen by isFromChatActivity at each dispatchDraw. When that flag is set,
 * drawWatermarkWithBackground with true is drawn before the children, so they cover it. Otherwise
 * the plain watermark is drawn after them, on top. Neither flag setter invalidates, so changes
 * appear on the next redraw.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvenix.android.util.WatermarkDrawer;

public class WaterMarkRelativeLayout extends RelativeLayout {

    Paint paint;
    Path watermarkPath;

    int measuredHeight = 0;
    int measuredWidth = 0;

    private boolean showWaterMark = false;
    private String companyName;
    private String userName;
    private int startHeight = 0;
    
    private boolean isFromChatActivity=false;

    public WaterMarkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = WatermarkDrawer.createWatermarkPaint(context);
        if (watermarkPath == null)
            watermarkPath = new Path();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// The order of super.dispatchDraw and the watermark call decides the layering, so swapping
    	// these lines swaps which one ends up on top.
    	if(isFromChatActivity){
    		//背景图在下面
    		if (showWaterMark) {
    			WatermarkDrawer.drawWatermarkWithBackground(getContext(), canvas, paint, watermarkPath, companyName, userName, measuredWidth, startHeight,true);
    		}
    		super.dispatchDraw(canvas);
    	}else{
    		//背景最上层
    		 super.dispatchDraw(canvas);
    	        if (showWaterMark) {
    	            WatermarkDrawer.drawWatermark(getContext(), canvas, paint, watermarkPath, companyName, userName, measuredWidth, startHeight);
    	        }
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        // measuredWidth feeds both watermark calls in dispatchDraw.
        measuredWidth = getMeasuredWidth();
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
        this.showWaterMark = isShowWaterMark;
    }
    
    public void setIsFromChatActivity(boolean isShowWaterMark) {
        // The argument sets isFromChatActivity, not showWaterMark.
        this.isFromChatActivity = isShowWaterMark;
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    public void setWaterMarkCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setWaterMarkUserName(String userName) {
        this.userName = userName;
    }
}
