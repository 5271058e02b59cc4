/*
 * Handles a pick in the share dialog set up by SocialShareTask. "buluo" hands the title, text and
 * webpage URL that the task stored on JsImpl to NavigationUtils.shareToBuluo; any other way goes
 * back through callBackShare with the task's request and response.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.util.NavigationUtils;

class ShareItemClickListener
  implements ShareOtherDialog.ItemClickListener
{
  final SocialShareTask task;

  ShareItemClickListener(SocialShareTask task)
  {
    this.task = task;
  }

  @Override
  public void onItemClicked(String shareWay)
  {
    // A null or empty way does nothing.
    if (!TextUtils.isEmpty(shareWay))
    {
      if (shareWay.equals("buluo"))
      {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.task.jsImpl.title);
        bundle.putString("text", this.task.jsImpl.text);
        bundle.putString("webpageUrl", this.task.jsImpl.webpageUrl);
        bundle.putString("from_where", "light_app");
        NavigationUtils.shareToBuluo(this.task.jsImpl.activity, bundle);
      }
      else
      {
        this.task.jsImpl.callBackShare(shareWay, this.task.req, this.task.resp);
      }
    }
  }
}
