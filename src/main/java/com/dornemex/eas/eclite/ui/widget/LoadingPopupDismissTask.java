/*
 * Delayed task that asks the popup's handler, by an empty message, to dismiss it.
 */
package com.dornemex.eas.eclite.ui.widget;

class LoadingPopupDismissTask implements Runnable{
	 final LoadingPopup popup;
	 LoadingPopupDismissTask(LoadingPopup m){
		 popup = m;
	 }
	 
	
	 @Override
	 public void run(){
	   popup.handler.sendEmptyMessage(0);
	 }
}
