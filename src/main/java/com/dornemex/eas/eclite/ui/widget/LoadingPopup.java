/*
 * Full-width popup that shows the loading layout and hides itself 3 s after each show. Every show
 * override calls startDismissTimer. That method posts a LoadingPopupDismissTask on the popup's own
 * handler. When the delay ends, the task sends a message back to that same handler, a
 * LoadingPopupDismissHandler, and its handleMessage dismisses the popup.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.melvenix.client.R;

public class LoadingPopup extends PopupWindow {
    private LayoutInflater inflater;
    private Activity activity;

    public LoadingPopup(Activity parent) {
        super(parent);
        activity = parent;

        setHeight(LayoutParams.WRAP_CONTENT);
        setWidth(LayoutParams.FILL_PARENT);
        // The popup is not focusable and outside touches are not watched, so touching elsewhere
        // neither dismisses it nor routes input to it.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflater = LayoutInflater.from(activity);
        View view= inflater.inflate(R.layout.loading , null);
        setContentView(view);
    }

	/**
	 * The handler is built on the constructing thread, which must have a Looper. Both the delayed
	 * task and the dismiss message run on that thread.
	 */
	Handler handler = new LoadingPopupDismissHandler(this);
	
	public void startDismissTimer() {
		
		// Each show schedules its own dismissal 3000 ms later. Any earlier pending one is
		// cancelled first, so a reshown popup stays for the full 3 s.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new LoadingPopupDismissTask(this), 3000);
	}

    @Override
    public void showAsDropDown(View anchor) {

		super.showAsDropDown(anchor);
		
		startDismissTimer();
    }

    
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
    	super.showAsDropDown(anchor, xoff, yoff);
		startDismissTimer();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
    	super.showAtLocation(parent, gravity, x, y);
		startDismissTimer();
    }
}
