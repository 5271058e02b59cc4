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

  GroupChatCallback(JsImpl paramJsImpl, String paramString, boolean paramBoolean, JsResponse paramJsResponse, JsRequest paramJsRequest)
  {
    this.jsImpl = paramJsImpl;
    this.groupId = paramString;
    this.isPopToRoot = paramBoolean;
    this.resp = paramJsResponse;
    this.req = paramJsRequest;
  }

  @Override
  public void groupIdExist(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      GroupInfo localGroupInfo = Cache.loadGroup(this.groupId);
      // Refresh the group list when the group is not cached or cannot be chatted in yet
      if ((localGroupInfo == null) || (localGroupInfo.isUnableChatBottom()))
      {
        String str = Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId());
        if (this.groupId.endsWith(ServerConfig.EXT_GROUP_SUFFIX))
          GroupRemoteManager.getInstance().syncGroupList(str);
        else
          GroupRemoteManager.getInstance().loadGroupList(CurrentUser.get().open_eid, str);
      }
      Intent localIntent = new Intent(this.jsImpl.activity, ChatActivity.class);
      localIntent.addFlags(67108864);
      localIntent.putExtra("groupId", this.groupId);
      if (this.isPopToRoot)
      {
        this.jsImpl.activity.startActivityForResult(localIntent, 22);
      }
      else
      {
        this.jsImpl.activity.startActivity(localIntent);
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
