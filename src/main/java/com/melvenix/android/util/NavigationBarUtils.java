/*
 * Detects a device-specific smart bar and hides a view's navigation bar only when one is present.
 * Both steps use reflection, so the code still runs on builds that lack those members.
 */
package com.melvenix.android.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NavigationBarUtils {

	public static boolean hasSmartBar(){
		boolean flag = false;
		try {
			Class<?> aClass = Class.forName("android.os.Build");
			Method method = aClass.getMethod("hasSmartBar");
			flag = (Boolean) method.invoke(null);
		} catch (Exception e) {
			// When Build.hasSmartBar is missing or throws, the device name decides: "mx2" gives
			// true, and every other name, including "mx" and "m9", leaves false.
			if(Build.DEVICE.equals("mx2")){
				flag = true;
			}else if(Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")){
				flag = false;
			}
		}
		return flag;
	}
	
	public static void hide(View view){
		if(!hasSmartBar()){
			return;
		}
		try {
	        Method method = View.class.getMethod("setSystemUiVisibility", int.class);
	        Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
	        method.invoke(view, field.get(null));
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
