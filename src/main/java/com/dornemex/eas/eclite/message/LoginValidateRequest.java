package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * Login check against validate.action. All five fields are always sent in this order, and any
 * field not set is passed as null.
 */
public class LoginValidateRequest extends BaseRequest {

  private String userName;
  private String password;
  private String appClientId;
  private String ssoTokenType;
  private String ssoToken;

  @Override
  public void initRequest() {
    setTypeAndPath(1, "validate.action");
  }

  @Override
  public NameValuePair2[] getParams() {
    return new NameValuePair2[] {
        pairOf("userName", userName),
        pairOf("password", password),
        pairOf("appClientId", appClientId),
        pairOf("ssoTokenType", ssoTokenType),
        pairOf("ssoToken", ssoToken)
    };
  }

  /**
   * @param clientId the clientId to set
   */
  public void setAppClientId(String clientId) {
    appClientId = clientId;
  }

  /**
   * @param tokenType the SSOTokenType to set
   */
  public void setSsoTokenType(String tokenType) {
    ssoTokenType = tokenType;
  }

  /**
   * @param token the SSOToken to set
   */
  public void setSsoToken(String token) {
    ssoToken = token;
  }

  /**
   * @param password the password to set
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * @param userName the userName to set
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }
}
