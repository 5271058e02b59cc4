/*
 * Response type whose parseData does nothing, so any data in the reply is discarded.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse;

import org.json.JSONObject;

public class EmptyResponseHandler extends BaseResponse {
  @Override
  protected void parseData(JSONObject data) throws Exception {
  }
}
