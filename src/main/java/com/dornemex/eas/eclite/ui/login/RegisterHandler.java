package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final ECRegisterActivity activity;

	RegisterHandler(ECRegisterActivity paramECRegisterActivity) {
		this.activity = paramECRegisterActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// No message codes are handled, so every message is dropped.
		switch (paramMessage.what) {
		}
		return;
	}
}
