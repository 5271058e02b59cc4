/*
 * A base for full-screen tip dialogs that use the dialog_transparent style. onCreate stretches the
 * window to the display size, sets the subclass's layout and then calls initViews, so subclasses
 * can look up their views there.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.melvenix.client.R;

public abstract class TransparentTipsDialog extends BaseBottomDialog {

	public TransparentTipsDialog(Context context) {
		super(context, R.style.dialog_transparent);
	}

	public abstract int getLayoutId();
	
	public abstract void initViews();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        
        // The content must be set before initViews, whose findViewById calls read this layout.
        this.setContentView(getLayoutId());
        this.initViews();
    }
}
