/*
 * Reads the home page setting and optional extra display data from a server reply. parseData fills
 * homePage and builds an ExtraData only when the matching keys exist, so either getter can return
 * null. Inside ExtraData the raw object is kept, and each known field is copied only when present,
 * keeping the field default otherwise.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class HomePageResponse extends BaseResponse2 {

  private String homePage;
  private ExtraData extraData;

  @Override
  protected void parseData(JSONObject data) throws Exception {

    if (!data.isNull("data")) {
      String dataTemp = data.optString("data");

      // optString gives the text form of data; empty text skips parsing, while a non-object value
      // makes getJSONObject throw.
      if (dataTemp.length() != 0) {
        data = data.getJSONObject("data");
        if (data.has("homePage")) {
          homePage = data.getString("homePage");
        }

        if (data.has("extraData") && data.isNull("extraData") == false) {
          JSONObject extraDataSrc = data.getJSONObject("extraData");
          if (extraDataSrc != null) {
            extraData = new ExtraData();
            extraData.rawExtraData = extraDataSrc;

            if (extraDataSrc.has("tab")) {
              int tab = extraDataSrc.getInt("tab");
              extraData.tab = tab;
            }

            if (extraDataSrc.has("searchSummary")) {
              extraData.searchSummary = extraDataSrc.getString("searchSummary");
            }

            if (extraDataSrc.has("hasOrgPermission")) {
              extraData.hasOrgPermission = extraDataSrc.getBoolean("hasOrgPermission");
            }
          }
        }
      }
    }
  }

  public String getHomePage() {
    return homePage;
  }

  public ExtraData getExtraData() {
    return extraData;
  }

  /**
   * Defaults when a key is absent from extraData: tab 0, searchSummary empty, hasOrgPermission
   * true.
   */
  public static class ExtraData {
    /**
     * 首页Tab
     */
    public int tab;

    public JSONObject rawExtraData;

    /**
     * 首页提示文案
     */
    public String searchSummary = "";

    /**
     * 是否有组织权限
     */
    public boolean hasOrgPermission = true;
  }
}
