/*
 * Handler tied to the register activity; its switch has no cases, so each message is dropped
 * without effect.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final ECRegisterActivity activity;

	RegisterHandler(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
		return;
	}
}
