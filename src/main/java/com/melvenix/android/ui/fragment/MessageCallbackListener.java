/*
 * Service listener that hands group list responses to the fragment, only while the owning
 * FetchController's isFetching flag is set.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

class MessageCallbackListener implements ServiceListener {
  final NewMsgFragment.FetchController owner;

  MessageCallbackListener(NewMsgFragment.FetchController owner) {
    this.owner = owner;
  }

  @Override
  public void callback(final BaseResponse2 response) {
    if (owner.isFetching.get()
        && response instanceof GroupListResult) {
      owner.fragment.onGroupListResponse(response);
    }
  }

  @Override
  public int getType() {
    // A fixed type 2, distinct from the 7 and 10 of the other listeners here.
    return 2;
  }
}
