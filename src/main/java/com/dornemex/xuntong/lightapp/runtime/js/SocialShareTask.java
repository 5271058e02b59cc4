package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.model.ShareInfo;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

class SocialShareTask
  implements Runnable
{
  final JsImpl jsImpl;
  final JSONObject json;
  final JsRequest req;
  final JsResponse resp;

  SocialShareTask(JsImpl paramJsImpl, JSONObject paramJSONObject, JsRequest paramJsRequest, JsResponse paramJsResponse)
  {
    this.jsImpl = paramJsImpl;
    this.json = paramJSONObject;
    this.req = paramJsRequest;
    this.resp = paramJsResponse;
  }

  @Override
  public void run()
  {
    String shareWay = this.json.optString("shareWay");
    int shareType = this.json.optInt("shareType");
    String shareContent = this.json.optString("shareContent");
    byte[] thumbData = null;
    if (this.jsImpl.mShareOtherDialog == null)
      this.jsImpl.mShareOtherDialog = new ShareOtherDialog(this.jsImpl.activity);
    this.jsImpl.mShareOtherDialog.setItemClickListener(new ShareItemClickListener(this));
    this.jsImpl.mShareOtherDialog.applyShareFilter(shareWay);
    ShareInfo localShareInfo = new ShareInfo();
    try
    {
      JSONObject localJSONObject = new JSONObject(shareContent);
      this.jsImpl.text = localJSONObject.optString("text");
      byte[] imageData = Base64Codec.decode(localJSONObject.optString("imageData"));
      this.jsImpl.title = localJSONObject.optString("title");
      this.jsImpl.description = localJSONObject.optString("description");
      String thumbString = localJSONObject.optString("thumbData");
      try
      {
        thumbData = Base64Codec.decode(thumbString);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      this.jsImpl.webpageUrl = localJSONObject.optString("webpageUrl");
      localShareInfo.shareType = shareType;
      switch (shareType)
      {
      case 1:
        localShareInfo.shareContent = this.jsImpl.text;
        this.jsImpl.mShareOtherDialog.setHideQq(true);
        break;
      case 2:
      {
        localShareInfo.thumbData = imageData;
        // The image is stored under a file named after the hash of its data
        String fileName = Md5.md5(localJSONObject.optString("imageData"));
        String filePath = ImageUtils.ImageDirs.logoDir + fileName;
        FileUtils.writeByteArrayToFile(new File(filePath), imageData);
        localShareInfo.sharePhotoUrl = filePath;
        break;
      }
      case 3:
        localShareInfo.shareTitle = this.jsImpl.title;
        localShareInfo.shareContent = this.jsImpl.description;
        localShareInfo.thumbData = thumbData;
        localShareInfo.shareUrl = this.jsImpl.webpageUrl;
        break;
      default:
        break;
      }
      this.jsImpl.mShareOtherDialog.loadShareItems(localShareInfo);
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }
}
