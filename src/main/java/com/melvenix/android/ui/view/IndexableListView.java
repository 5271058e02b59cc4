/*
 * Lets a ListView carry an IndexScroller in place of the platform fast scroller:
 * setFastScrollEnabled creates or drops the scroller, and draw, onSizeChanged, setAdapter and
 * onTouchEvent pass their work on to it whenever one is set. Touches the scroller does not consume
 * also feed a lazily built GestureDetector before normal list handling.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/***
 * ListView that supports a fast scroller supplied by passing in an IndexScroller.
 */
public class IndexableListView extends ListView {
	
	
	/**
	 * Set only by setFastScrollEnabled; setmScroller leaves it as it is.
	 */
	private boolean fastScrollOn = false;
	
	IndexScroller scroller = null;
	
	private GestureDetector mGestureDetector = null;
	
	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public IndexableListView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // The list draws first so the index bar lands on top of the rows.
        super.draw(canvas);

        // Overlay index bar
        if (scroller != null)
            scroller.draw(canvas);
    }

    
    
    
    public IndexScroller getmScroller() {
		return scroller;
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollOn;
	}

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Let the index bar follow the new size
        if (scroller != null)
            scroller.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The index bar consumes the event and the list does not scroll
        if (scroller != null && scroller.onTouchEvent(ev))
            return true;
        
        
        // Built on the first touch that gets this far rather than in the constructor; it needs the
        // context and a listener given this list.
        if(mGestureDetector==null){
        	
        	mGestureDetector = new GestureDetector(getContext(), new IndexFlingListener(this));
        }
        
        // The detector's result is ignored; the event always goes on to the list as well.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (scroller != null)
            scroller.setAdapter(adapter);
    }
    
    /**
     * Does not call the superclass, so the platform fast scroller is left as it was; true creates
     * one IndexScroller if none exists, false hides it and drops the reference so the other
     * methods see null.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled){
    	
    	fastScrollOn = enabled;
    	if(fastScrollOn){
    		if(scroller==null){
    			scroller = new IndexScroller(getContext(), this);
    		}
    	}else{
    		if(scroller!=null){
    			scroller.hide();
    			scroller = null;
    		}
    	}
    }
    
    public void setmScroller(IndexScroller scroller){
    	this.scroller = scroller;
    }

}
