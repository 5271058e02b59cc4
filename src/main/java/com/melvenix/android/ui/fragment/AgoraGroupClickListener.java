/*
 * Click handler that opens the chat for the group whose id the Agora singleton currently holds,
 * loading that group from Cache and handing it to the fragment's openChat.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.ui.agvoice.Agora;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;

class AgoraGroupClickListener implements View.OnClickListener {
  final NewMsgFragment fragment;

  AgoraGroupClickListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    // A null or empty group id means there is no group, so the click does nothing.
    if (!TextUtils.isEmpty(Agora.getInstance().getGroupId())) {
      GroupInfo group = Cache.loadGroup(Agora.getInstance().getGroupId());
      fragment.openChat(group);
    }
  }
}
