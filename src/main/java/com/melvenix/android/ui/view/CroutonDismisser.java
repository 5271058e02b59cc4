/*
 * Hides a held crouton through ActivityUtils.hide, with a static shortcut that ignores a null
 * dismisser. Nothing happens while no crouton is held.
 */
package com.melvenix.android.ui.view;

import com.melvenix.android.ui.crouton.ActivityUtils;

public class CroutonDismisser {
	private ActivityUtils crouton;
	
	public static void dismiss(CroutonDismisser dismisser){
		if(dismisser != null){
			dismisser.dismissCrouton();
		}
	}
	
	public  void dismissCrouton() {

		if (crouton != null) {
			ActivityUtils.hide(crouton);
		} 
	}

}
