/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the current one
 * instead of queuing a second toast.
 */
package com.dornemex.eas.eclite.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created by the first call with that call's context and duration; every later call only
     * changes its text, so the duration stays whatever the first call chose.
     */
    private static Toast toast = null;
    
    public static void showShortToast(Context context, CharSequence text) {
    	if (toast == null) {
            toast = Toast.makeText(context, text,
                    Toast.LENGTH_SHORT);
      } else {
            toast.setText(text);
      }
      toast.show();
    }
    
    public static void showLongToast(Context context, CharSequence text) {
    	if (toast == null) {
          toast = Toast.makeText(context, text,
                  Toast.LENGTH_LONG);
    } else {
          toast.setText(text);
    }
    	toast.show();
    }    
    
    /**
     * resId names a string resource that Toast resolves to the text shown.
     */
    public static void showShortToastRes(Context context, int resId) {
    	if (toast == null) {
          toast = Toast.makeText(context, resId,
                  Toast.LENGTH_SHORT);
      } else {
          toast.setText(resId);
      }
      toast.show();
    }
    
    public static void showLongToastRes(Context context, int resId) {
    	if (toast == null) {
          toast = Toast.makeText(context, resId,
                  Toast.LENGTH_LONG);
      } else {
          toast.setText(resId);
      }
      toast.show();
    } 
    
}
