package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.eas.eclite.message.response.PersonSearchResponse;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import java.util.List;

class ChatPersonCallback extends ResultCallback<BaseResponse2>
{
  final JsImpl jsImpl;
  final JsResponse resp;

  ChatPersonCallback(JsImpl paramJsImpl, JsResponse paramJsResponse)
  {
    this.jsImpl = paramJsImpl;
    this.resp = paramJsResponse;
  }

  @Override
  public void callback(BaseResponse2 paramResponse)
  {
    if (paramResponse.isSuccess())
    {
      List<PersonInfo> localList = ((PersonSearchResponse)paramResponse).getPersons();
      if (localList != null && !localList.isEmpty())
      {
        this.jsImpl.gotoChatActivity(localList.get(0));
      }
      else
      {
        this.resp.setSuccess(false);
        this.resp.setError("用户不存在");
      }
    }
  }
}
