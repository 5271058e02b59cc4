/*
 * Header controller that posts an AdapterNotifyRunnable to the chat list view when an item arrives
 * at least 30 seconds after lastRefreshTime.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.photo.HeaderController;

class ChatRefreshTask extends HeaderController
{
  final ChatActivity activity;
  long lastRefreshTime = System.currentTimeMillis();

  ChatRefreshTask(ChatActivity activity)
  {
    this.activity = activity;
  }

  protected void notifyIfVisible(HeaderController.PhotoItem item)
  {
    // lastRefreshTime starts at construction. For example, an item 10 s later does nothing, while
    // one 31 s later posts.
    if (System.currentTimeMillis() - this.lastRefreshTime >= 30000L) {
      this.activity.listView.post(new AdapterNotifyRunnable(this));
    }
  }
}
