/*
 * Finishes gotoChat for a group id once GroupIdChecker reports whether the group exists. For an
 * existing group it refreshes the group list when the cache lacks the group or marks it unable to
 * chat, opens the chat screen for that id and answers the held page request with success. For a
 * missing group it answers with failure and an error message. Both answers go through
 * callBackByData with isAlert true and no data, so the success or error already set on the
 * response is what the page gets.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.Intent;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.service.GroupRemoteManager;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.GroupIdExistCallback;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

class GroupChatCallback
  implements GroupIdExistCallback
{
  final JsImpl jsImpl;
  final String groupId;
  final boolean isPopToRoot;
  final JsResponse resp;
  final JsRequest req;

  GroupChatCallback(JsImpl jsImpl, String groupId, boolean isPopToRoot, JsResponse response, JsRequest request)
  {
    this.jsImpl = jsImpl;
    this.groupId = groupId;
    this.isPopToRoot = isPopToRoot;
    this.resp = response;
    this.req = request;
  }

  @Override
  public void groupIdExist(boolean exists)
  {
    if (exists)
    {
      GroupInfo groupInfo = Cache.loadGroup(this.groupId);
      // Refresh the group list when the group is not cached or cannot be chatted in yet
      if ((groupInfo == null) || (groupInfo.isUnableChatBottom()))
      {
        String lastFetchTime = Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId());
        if (this.groupId.endsWith(ServerConfig.EXT_GROUP_SUFFIX))
          GroupRemoteManager.getInstance().syncGroupList(lastFetchTime);
        else
          GroupRemoteManager.getInstance().loadGroupList(CurrentUser.get().open_eid, lastFetchTime);
      }
      Intent intent = new Intent(this.jsImpl.activity, ChatActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("groupId", this.groupId);
      // With isPopToRoot the current page stays under the chat and waits for a result under
      // request code 22; otherwise it is finished as soon as the chat starts.
      if (this.isPopToRoot)
      {
        this.jsImpl.activity.startActivityForResult(intent, 22);
      }
      else
      {
        this.jsImpl.activity.startActivity(intent);
        this.jsImpl.activity.finish();
      }
      this.resp.setSuccess(true);
      this.jsImpl.callBackByData(null, this.req, this.resp, true);
    }
    else
    {
      this.resp.setSuccess(false);
      this.resp.setError("找不到群组");
      this.jsImpl.callBackByData(null, this.req, this.resp, true);
    }
  }
}
