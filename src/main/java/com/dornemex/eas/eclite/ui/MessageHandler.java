/*
 * Handler bound to the selection activity; handleMessage reads the message's what code and does
 * nothing more with it.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

  MessageHandler(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void handleMessage(final Message msg) {
    int what = msg.what;
  }
}
