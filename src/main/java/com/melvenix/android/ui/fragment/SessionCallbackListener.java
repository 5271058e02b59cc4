/*
 * Service listener of type 10 that hands every response to the fragment's group info handler while
 * its FetchController's isFetching flag is set; otherwise responses are dropped.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

class SessionCallbackListener implements ServiceListener {
  final NewMsgFragment.FetchController owner;

  SessionCallbackListener(NewMsgFragment.FetchController owner) {
    this.owner = owner;
  }

  @Override
  public void callback(final BaseResponse2 response) {
    if (owner.isFetching.get()) {
      owner.fragment.onGroupInfoResponse(response);
    }
  }

  @Override
  public int getType() {
    return 10;
  }
}
