/*
 * Prepares the share dialog for a page's share request. It reuses or creates the ShareOtherDialog
 * kept on JsImpl, points item clicks at a ShareItemClickListener bound to this task, and filters
 * the offered ways by "shareWay". It then fills a ShareInfo from the JSON string in "shareContent"
 * and loads it. Text, title, description and webpage URL are also written onto JsImpl, where the
 * listener reads them after a pick. shareType chooses the content: 1 text, 2 an image saved to a
 * file, 3 a web page card.
 */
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

  SocialShareTask(JsImpl jsImpl, JSONObject json, JsRequest request, JsResponse response)
  {
    this.jsImpl = jsImpl;
    this.json = json;
    this.req = request;
    this.resp = response;
  }

  @Override
  public void run()
  {
    String shareWay = this.json.optString("shareWay");
    // optInt gives 0 when shareType is missing or not a number; 0 matches no case below, so
    // ShareInfo then carries only the type.
    int shareType = this.json.optInt("shareType");
    String shareContent = this.json.optString("shareContent");
    byte[] thumbData = null;
    // The dialog is kept on JsImpl across requests, but its listener and filter are set again on
    // every run.
    if (this.jsImpl.mShareOtherDialog == null)
      this.jsImpl.mShareOtherDialog = new ShareOtherDialog(this.jsImpl.activity);
    this.jsImpl.mShareOtherDialog.setItemClickListener(new ShareItemClickListener(this));
    this.jsImpl.mShareOtherDialog.applyShareFilter(shareWay);
    ShareInfo shareInfo = new ShareInfo();
    try
    {
      // optString yields "" for a missing shareContent, and parsing that throws; the outer catch
      // logs it and loadShareItems is never reached.
      JSONObject content = new JSONObject(shareContent);
      this.jsImpl.text = content.optString("text");
      // imageData is decoded for every share type; a throw here, unlike one for thumbData, ends
      // the whole run in the outer catch.
      byte[] imageData = Base64Codec.decode(content.optString("imageData"));
      this.jsImpl.title = content.optString("title");
      this.jsImpl.description = content.optString("description");
      String thumbString = content.optString("thumbData");
      try
      {
        // A failed thumbnail decode is only logged: thumbData stays null and the share goes on.
        thumbData = Base64Codec.decode(thumbString);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.jsImpl.webpageUrl = content.optString("webpageUrl");
      shareInfo.shareType = shareType;
      switch (shareType)
      {
      case 1:
        shareInfo.shareContent = this.jsImpl.text;
        this.jsImpl.mShareOtherDialog.setHideQq(true);
        break;
      case 2:
      {
        // The raw image bytes serve as the thumbnail as well as the saved file.
        shareInfo.thumbData = imageData;
        // The image is stored under a file named after the hash of its data
        String fileName = Md5.md5(content.optString("imageData"));
        // The same image data always yields the same path, so sharing it again rewrites the same
        // file; a write failure lands in the outer catch and the dialog is not loaded.
        String filePath = ImageUtils.ImageDirs.logoDir + fileName;
        FileUtils.writeByteArrayToFile(new File(filePath), imageData);
        shareInfo.sharePhotoUrl = filePath;
        break;
      }
      case 3:
        // For a web page card the description, not the text, becomes the share content.
        shareInfo.shareTitle = this.jsImpl.title;
        shareInfo.shareContent = this.jsImpl.description;
        shareInfo.thumbData = thumbData;
        shareInfo.shareUrl = this.jsImpl.webpageUrl;
        break;
      default:
        break;
      }
      this.jsImpl.mShareOtherDialog.loadShareItems(shareInfo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
