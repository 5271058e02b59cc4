/*
 * EditText variant that routes the back key into the view's normal key dispatch ahead of the input
 * method, while every other key takes the default pre-IME path.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class EditText extends android.widget.EditText {

	public EditText(Context context) {
		super(context);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 解决对键盘的按键输入，预先对按返回键做处理，再自动分发 **/
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Back goes straight through dispatchKeyEvent and is reported as handled, so the input
		// method never receives it; the view's own key handling and key listeners get it instead.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dispatchKeyEvent(event);
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}

}
