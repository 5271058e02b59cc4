/*
 * An AlertDialog base that, once created, makes its window transparent, gives it the dialog_bottom
 * animation style, pins it to the bottom edge and stretches it to the display's width. Subclasses
 * call super.onCreate first, so the window field is assigned before they or callers use setGravity
 * or setWindowAnimations, which both dereference it.
 */
package com.melvenix.android.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.melvenix.client.R;

public class BaseBottomDialog extends AlertDialog {

    protected Window window;
    protected Context mContext;

    /**
     * Both constructors make the dialog cancelable by back and by a touch outside it.
     */
    public BaseBottomDialog(Context c) {
        super(c);
        mContext = c;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public BaseBottomDialog(Context c, int theme) {
        super(c, theme);
        mContext = c;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    protected void initLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager wmdm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the default display's full pixel width, so the dialog spans edge to edge, while
        // height keeps whatever the attributes already held.
        lp.width = wmdm.getDefaultDisplay().getWidth();
        window.setAttributes(lp);
    }

    /**
     * Only valid after onCreate, since window is assigned there.
     */
    public void setGravity(int g) {
        window.setGravity(g);
    }

    public void setWindowAnimations(int a) {
        window.setWindowAnimations(a);
    }
}
