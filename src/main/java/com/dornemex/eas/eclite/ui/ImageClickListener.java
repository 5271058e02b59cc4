/*
 * Chat image click handler. The clicked view's tag must hold a file path. The handler requeues
 * message 3 on quickHandler, then opens the file 200 ms later through ChatOpenRunnable.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;
import android.view.View;

import java.io.File;

class ImageClickListener implements android.view.View.OnClickListener {

  ImageClickListener(ChatActivity chatActivity) {
    this.chatActivity = chatActivity;
  }

  final ChatActivity chatActivity;

  public void onClick(final View v) {
    // Removing pending copies first means repeated clicks leave only one message 3 queued.
    chatActivity.quickHandler.removeMessages(3);
    chatActivity.quickHandler.sendEmptyMessage(3);
    String filePath = (String) v.getTag();
    Uri imgFile = Uri.fromFile(new File(filePath));
    chatActivity.handler.postDelayed(new ChatOpenRunnable(this, imgFile, filePath), 200L);
  }
}
