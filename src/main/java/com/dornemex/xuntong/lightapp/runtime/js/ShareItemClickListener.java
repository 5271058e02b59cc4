package com.dornemex.xuntong.lightapp.runtime.js;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.util.NavigationUtils;

class ShareItemClickListener
  implements ShareOtherDialog.ItemClickListener
{
  final SocialShareTask task;

  ShareItemClickListener(SocialShareTask paramTask)
  {
    this.task = paramTask;
  }

  @Override
  public void onItemClicked(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      if (paramString.equals("buluo"))
      {
        Bundle localBundle = new Bundle();
        localBundle.putString("title", this.task.jsImpl.title);
        localBundle.putString("text", this.task.jsImpl.text);
        localBundle.putString("webpageUrl", this.task.jsImpl.webpageUrl);
        localBundle.putString("from_where", "light_app");
        NavigationUtils.shareToBuluo(this.task.jsImpl.activity, localBundle);
      }
      else
      {
        this.task.jsImpl.callBackShare(paramString, this.task.req, this.task.resp);
      }
    }
  }
}
