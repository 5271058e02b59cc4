/*
 * Opens the detail screen for the first person in a successful person search. A failed response,
 * or a missing or empty person list, does nothing.
 */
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

  OpenPersonDetailCallback(JsImpl jsImpl)
  {
    this.jsImpl = jsImpl;
  }

  @Override
  public void callback(BaseResponse2 response)
  {
    if (response.isSuccess())
    {
      // The cast assumes every successful response here is a PersonSearchResponse.
      List<PersonInfo> persons = ((PersonSearchResponse)response).getPersons();
      // Only the first match is opened, even when the search returns several people.
      if (persons != null && !persons.isEmpty())
        NavigationUtils.openPersonDetail(this.jsImpl.activity, persons.get(0));
    }
  }
}
