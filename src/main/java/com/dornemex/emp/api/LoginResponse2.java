/*
 * Parses a login reply whose data object means something different for each error code, filling
 * one of five public result objects: LoginInfo for code 0, VersionInfo for 2, InstructionInfo for
 * 3, AuthInfo for 5 and SignedInfo for 7. Any other code, or a null data, leaves all five null, so
 * callers check the code or the field before use. The code 0 branch also writes gesture password,
 * org tree, watermark and upload size values to AppSettings while parsing, so handling a
 * successful reply changes app-wide settings.
 */
package com.dornemex.emp.api;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.melvenix.android.settings.AppSettings;

public class LoginResponse2 extends BaseResponse2 {

  /***************************
   * 以下是data对象中的返回值
   **************************************/

  public LoginInfo loginInfo;

  public VersionInfo versionInfo;

  public InstructionInfo instructionInfo;

  public AuthInfo authInfo;

  public SignedInfo signedInfo;

  /**
   * Filled only for error code 0; its top-level values are required keys, while the values taken
   * from params fall back to defaults.
   */
  public static class LoginInfo {
    public String welcome;

    public String url;

    public int security;

    public String customerName;

    /**
     * auth token
     */
    public String authToken;

    /**
     * parames
     */
    public JSONObject params;

    /**
     * appId
     */
    public int appId;

    /**
     * 登录用户
     */
    public String loginUser;

    /**
     * 企业实例名称
     */
    public String instanceName;

    public String bosstalkShow;

    /**
     * Set only when params has chatGroupAPP, so it stays null otherwise.
     */
    public String chatGroupApp;

    /**
     * 功能开关
     */
    public String funcSwitch;

    /**
     * 邀请好友开关
     */
    public String invitation;

    /**
     * 综合办公开关
     */
    public String intergrationMode;

    /**
     * 个人档案是否默认隐藏手机号
     */
    public String defaultHidePhone;

    /**
     * 邀请是否需要审批
     */
    public String inviteApprove;

    /**
     * 支持非本组织用户登录
     */
    public String supportNotMobile;

    /**
     * 禁止移动端分享文件
     */
    public String limitMobileShare;

    /**
     * From params contactStyle, empty when the key is absent.
     */
    public String contactStyle;

    /**
     * From params isNetworkOrgTreeInfo, defaulting to 1; only the value 1 enables the AppSettings
     * org tree flag.
     */
    public int networkOrgTreeInfo;

    /**
     * wps安装包地址
     */
    public String wpsApkUrl;

    /**
     * From params wpsOpenMode, defaulting to "0".
     */
    public String wpsOpenMode;

    /**
     * 允许撤回几分钟内发的信息
     */
    public int canCancelMsgMin;

    /**
     * 附件预览地址
     */
    public String attachViewUrl;

    /**
     * 开启手势密码
     */
    public String openGesturePassword = "0";

    /**
     * 返回应用组织的允许下载文件类型
     */
    public String allowedDownloadFileExt;

    /**
     * 开启长连接服务
     */
    public String longConnEnable;

    /**
     * 是否使用x5内核
     */
    public String x5WebViewEnable;

    /**
     * From params groupTalk; "0" when the key is absent.
     */
    public String groupTalk = "0";

    /**
     * 自定义导航栏按钮绑定的应用id
     */
    public String customButtonAppId;

    /**
     * 是否开启水印
     */
    public String openWaterMark = "0";

    /**
     * From params sendSmsEnable, defaulting to "0".
     */
    public String sendSmsEnable;

    /**
     * 供应商ID
     */
    public String vendorId;
    /**
     * 接口调用签名秘钥
     */
    public String signKey;

    /**
     * 重要消息应用ID
     */
    public String importantAppId;

    /**
     * 是否允许文件通过微聊消息发送
     */
    public String fileShareEnable;

    /**
     * appstore链接
     */
    public String appStoreUrl;

    /**
     * 文件上传的最大大小
     */
    public int fileUploadMaxSize;

    /**
     * From params isShowPersonCount, defaulting to "0".
     */
    public String isShowPersonCount;

    public String copyright;

    /**
     * Read from params networkid, spelled in lower case, while networkDomain keeps its own
     * spelling.
     */
    public String networkId;
    public String networkDomain;

  }

  // data 子项
  public static class VersionInfo {
    /**
     * Filled for error code 2 from the required newVersion key.
     */
    public String newVersion;
  }

  // data 子项
  public static class InstructionInfo implements Serializable {
    public String desc;
    public List<Instruction> instructions;

    /**
     * Starts with an empty list so parseData can append each instruction directly.
     */
    public InstructionInfo() {
      instructions = new LinkedList<Instruction>();
    }
  }

  // data 子节点下的节点信息
  public static class Instruction implements Serializable {
    public int code;
    public String desc;

    public Instruction(int code, String desc) {
      this.code = code;
      this.desc = desc;
    }
  }

  // data 子项
  public static class AuthInfo {
    /**
     * Holds the authorisation details returned with error code 5.
     */
    public String loginUser;
    public String authTime;
    public int licencePolicy;
    public String opToken;
    public String url;
  }

  /**
   * Filled for error code 7 from the required signed integer.
   */
  public static class SignedInfo {
    public int signed;
  }

  @Override
  protected void parseData(JSONObject data) throws Exception {
    // The wrapper is replaced by its inner data object, which every branch reads from.
    if (!data.isNull("data")) {
      data = data.getJSONObject("data");
      // 按错误码解析不同的返回内容
      switch (getErrorCode()) {
        case 0:
          loginInfo = new LoginInfo();
          // getString and getInt throw when a key is missing, so each of these top-level keys must
          // be present in a code 0 reply.
          loginInfo.welcome = data.getString("welcome");

          loginInfo.url = data.getString("url");
          loginInfo.security = data.getInt("security");

          loginInfo.customerName = data.getString("customerName");
          loginInfo.authToken = data.getString("authToken");

          loginInfo.params = data.getJSONObject("params");

          loginInfo.appId = data.getInt("appId");
          loginInfo.loginUser = data.getString("loginUser");
          loginInfo.instanceName = data.getString("instanceName");

          // Starts as "2" and is replaced by the params value; it reaches loginInfo only after the
          // settings calls below.
          String invitation = "2";

          // Reads the same params object already kept in loginInfo.params, to pull the individual
          // switches out of it.
          JSONObject json = data.getJSONObject("params");
          if (json != null) {
            invitation = optString(json, "invitation");
            loginInfo.bosstalkShow = optString(json, "bosstalkshow");
            loginInfo.funcSwitch = optString(json, "funcswitch");
            // Where a default is given, an absent key yields that default instead of the empty
            // string plain optString returns.
            loginInfo.defaultHidePhone = json.optString("isDefaultHidePhone", "0");
            loginInfo.intergrationMode = json.optString("isIntergrationMode", "0");
            loginInfo.inviteApprove = json.optString("isInviteApprove", "0");
            loginInfo.supportNotMobile = json.optString("supportNotMobile", "0");
            if (json.has("chatGroupAPP")) {
              loginInfo.chatGroupApp = json.optString("chatGroupAPP");
            }
            loginInfo.contactStyle = json.optString("contactStyle");
            loginInfo.networkOrgTreeInfo = json.optInt("isNetworkOrgTreeInfo", 1);
            loginInfo.attachViewUrl = json.optString("attachViewUrl");
            loginInfo.wpsOpenMode = json.optString("wpsOpenMode", "0");
            loginInfo.openGesturePassword = json.optString("openGesturePassword", "0");
            loginInfo.openWaterMark = json.optString("openWaterMark", "0");
            // canCancelMsgMin defaults to -1 when absent, while fileUploadMaxSize below defaults
            // to 0.
            loginInfo.canCancelMsgMin = json.optInt("canCancelMsgMin", -1);
            loginInfo.allowedDownloadFileExt = json.optString("appAllowedDownloadFileExt");
            loginInfo.limitMobileShare = json.optString("limitMobileShare");
            loginInfo.wpsApkUrl = json.optString("wpsApkUrl");
            loginInfo.longConnEnable = json.optString("longConnEnable", "0");
            // The one string switch here that defaults to "1" rather than "0" or empty.
            loginInfo.x5WebViewEnable = json.optString("isX5WebViewEnable", "1");
            loginInfo.customButtonAppId = json.optString("CustomButtonAppID", "");
            loginInfo.groupTalk = json.optString("groupTalk", "0");
            loginInfo.sendSmsEnable = json.optString("sendSmsEnable", "0");
            loginInfo.vendorId = json.optString("vendorid", "");
            loginInfo.signKey = json.optString("signkey", "");
            loginInfo.importantAppId = json.optString("importantAppID");
            loginInfo.fileShareEnable = json.optString("fileShareEnable", "0");
            loginInfo.appStoreUrl = json.optString("appstoreurl");
            loginInfo.fileUploadMaxSize = json.optInt("fileUploadMaxSize");
            loginInfo.isShowPersonCount = json.optString("isShowPersonCount", "0");
            loginInfo.copyright = json.optString("copyright");
            loginInfo.networkId = json.optString("networkid");
            loginInfo.networkDomain = json.optString("networkDomain");
          }
          // Any value other than "0" turns the gesture password on, so "1" and "2" both enable it.
          AppSettings.setOpenGesturePassword(!loginInfo.openGesturePassword.equals("0"));

          // Only 1 enables the org tree flag; 0 or any other number disables it.
          AppSettings.setNetworkOrgTreeInfo(loginInfo.networkOrgTreeInfo == 1 ? true : false);

          // 水印开关只有一位时，补齐为各类型的控制开关
          if (loginInfo.openWaterMark.length() == 1) {
            // For "1" this gives "100"; values of any other length pass through unchanged.
            loginInfo.openWaterMark = loginInfo.openWaterMark + "00";
          }

          AppSettings.setWaterMarkVisible(loginInfo.openWaterMark);
          // The size is stored as read, so a missing key stores 0.
          AppSettings.setFileUploadMaxSize(loginInfo.fileUploadMaxSize);
          loginInfo.invitation = invitation;
          break;
        case 2:// 需要升级
          versionInfo = new VersionInfo();
          versionInfo.newVersion = data.getString("newVersion");
          break;
        case 3:// 关闭应用
          // Each instruction needs both code and desc; a missing one throws and stops parsing
          // partway through the list.
          instructionInfo = new InstructionInfo();
          instructionInfo.desc = data.getString("desc");
          JSONArray array = data.getJSONArray("instructions");
          for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            instructionInfo.instructions.add(
                new Instruction(obj.getInt("code"), obj.getString("desc")));
          }
          break;
        case 5:// 授权
          authInfo = new AuthInfo();
          authInfo.url = data.getString("url");
          authInfo.loginUser = data.getString("loginUser");
          // authTime and opToken are optional and stay null when absent, while url, loginUser and
          // licencePolicy are required.
          if (data.has("authTime")) {
            authInfo.authTime = data.getString("authTime");
          }
          if (data.has("opToken")) {
            authInfo.opToken = data.getString("opToken");
          }
          authInfo.licencePolicy = data.getInt("licencePolicy");
          break;
        case 7:
          signedInfo = new SignedInfo();
          signedInfo.signed = data.getInt("signed");
          break;
        default:
          break;
      }
    }

  }
}
