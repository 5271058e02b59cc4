package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.android.util.NavigationUtils;
import com.dornemex.eas.eclite.message.response.PersonSearchResponse;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class OpenPersonDetailCallback extends ResultCallback<BaseResponse2>
{
  final JsImpl jsImpl;

  OpenPersonDetailCallback(JsImpl paramJsImpl)
  {
    this.jsImpl = paramJsImpl;
  }

  @Override
  public void callback(BaseResponse2 paramResponse)
  {
    if (paramResponse.isSuccess())
    {
      List<PersonInfo> localList = ((PersonSearchResponse)paramResponse).getPersons();
      if (localList != null && !localList.isEmpty())
        NavigationUtils.openPersonDetail(this.jsImpl.activity, localList.get(0));
    }
  }
}
