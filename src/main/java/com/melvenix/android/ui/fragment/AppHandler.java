/*
 * Handles messages for the application fragment: message 2 removes the fragment's current app, and
 * every other code is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler{
	
	final XTApplicationFragment fragment;
	
	AppHandler(XTApplicationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			fragment.removeCurrentApp();
			break;
		}
	}
}
