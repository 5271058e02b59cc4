/*
 * Turns a person search into opening a chat. The first person found is opened through JsImpl, and
 * an empty result marks the shared JsResponse as failed.
 */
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

  ChatPersonCallback(JsImpl jsImpl, JsResponse response)
  {
    this.jsImpl = jsImpl;
    this.resp = response;
  }

  @Override
  public void callback(BaseResponse2 response)
  {
    // A failed search leaves resp unchanged.
    if (response.isSuccess())
    {
      List<PersonInfo> persons = ((PersonSearchResponse)response).getPersons();
      if (persons != null && !persons.isEmpty())
      {
        this.jsImpl.gotoChatActivity(persons.get(0));
      }
      else
      {
        // The failure is only recorded on resp. This callback does not send it to the page itself.
        this.resp.setSuccess(false);
        this.resp.setError("用户不存在");
      }
    }
  }
}
