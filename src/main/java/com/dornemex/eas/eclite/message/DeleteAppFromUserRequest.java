/*
 * Builds the request that removes apps from the signed-in user. initRequest fixes the action path.
 * getParams sends the current person's id, the device id and the app ids, and adds the isyunapp
 * pair only when a value has been set.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class DeleteAppFromUserRequest extends BaseRequest {
  /**
   * 要删除的appId集合
   */
  private String appIds;

  private String isyunApp;

  @Override
  public void initRequest() {
    setTypeAndPath(2, "/delAppFromUser.action");
  }

  @Override
  public NameValuePair2[] getParams() {
    // When isyunApp is blank (as StringUtil judges it), the isyunapp pair is left out. Otherwise
    // the same three pairs are sent with it appended.
    if (StringUtil.isBlank(isyunApp)) {
      return NameValuePair2.pairOf("personId", CurrentUser.get().id).pairOf("deviceId", AppUtils.DeviceUtils.getDeviceId())
          .pairOf("appIds", getAppIds()).toArray();
    } else {
      return NameValuePair2.pairOf("personId", CurrentUser.get().id).pairOf("deviceId", AppUtils.DeviceUtils.getDeviceId())
          .pairOf("appIds", getAppIds()).pairOf("isyunapp", isyunApp).toArray();
    }
  }

  public String getAppIds() {
    return appIds;
  }

  public void setAppIds(String appIds) {
    this.appIds = appIds;
  }

  /**
   * 设置isyunapp参数，为空时不提交
   */
  public void setIsyunApp(String value) {
    this.isyunApp = value;
  }

  /**
   * Same as setAppIds, for a single app.
   */
  public void setAppId(String appId) {
    setAppIds(appId);
  }

  /**
   * Same as setIsyunApp.
   */
  public void setAppTypeFlag(String value) {
    setIsyunApp(value);
  }
}
