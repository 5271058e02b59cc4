/*
 * Holds the shell's identity, login and server settings in one lazily created instance. Many
 * getters return a cached field when StringUtil reports it non-blank. Otherwise they copy a value
 * from ShellPreferences2 into the field and keep it until a setter overwrites it. Others, such as
 * isNeedSync, getCustomFlag and getLongConnEnabled, go to storage on each call. The app client ID,
 * endpoints and start page come from the manifest through loadAppMetaData, and load then creates a
 * per-client directory under the storage root. load therefore has to run before anything that uses
 * appClientId or localDir, such as ShellUtils.buildEmbeddedUri; the setters only assign fields and
 * write nothing back to storage.
 */
package com.dornemex.emp.shell.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shell 会话状态持有者。
 * <p>
 * 本类持有身份与会话字段（用户标识、服务器地址、客户信息等），
 * 多数字段为空时从 ShellPreferences2 读取并缓存；
 * 同时管理 Android Context 绑定、应用元数据加载和存储目录初始化。
 * </p>
 */
public class ShellSession {

    /**
     * Created lazily by getInstance. The field is public, so it can also be read or replaced
     * directly.
     */
    public static ShellSession instance = null;

    // 用戶身份
    private String userName;
    private String accountId;
    private String legacyToken;

    // 认证信息
    private String credential;
    private String sessionKey;
    private String sessionCookie;
    private String authTicket;

    // 登录控制
    private boolean loggedIn = false;
    /**
     * Plain fields with no storage fallback. They are null until set, and
     * ShellUtils.clearSessionState resets them to "".
     */
    private String primaryUrl;
    private String authUrl;
    private int sessionType;
    private int partnerType;

    // 服务器配置
    private String localDir;
    private String appClientId;
    private String startPage;
    private String shellActionContext;
    private int loadRequestType;
    private boolean autoLogin = true;

    // 用户/客户信息
    private String customerCode;
    private String groupId;
    private String sourceId;

    private String orgId;
    private JSONObject configFlags;

    /**
     * Taken from the application at construction. attachContext can replace it, and
     * loadAppMetaData and getStorageRoot use whichever Context is current.
     */
    private Context context = EContactApplication.getInstance().getApplicationContext();
    /**
     * Keys map to arbitrary objects. putExtra with an existing key replaces its value.
     */
    private Map<String, Object> extras = new HashMap<String, Object>();

    /**
     * Public fields can be read directly, which skips the storage fallback in their getters. A
     * direct read may see null where the getter would return the stored value.
     */
    public String userId;
    public String loginName;
    public String loginTicket;
    private String data;
    public String remark;
    public String imageUrl;
    public String phoneNumber;
    public String emailAddress;
    public String nickName;
    public String workSpace;
    public String customFlag;
    public boolean openUser;
    private boolean securityEnabled;
    public String contactName;
    public boolean needSync;
    private String deviceToken;
    private String deviceInfo;
    public int pushType;
    private String copyright;
    public String serverAddress;
    public String serverHost;
    public String companyCode;
    private String mcloudEndpoint;
    private String openEndpoint;
    public String deptName;
    public String tenantId;
    private String extra;

    // Open 用户字段
    private String open_bizId;
    private String openToken;
    private String outerId;
    private String open_name;
    private String open_photoUrl;
    private String open_gender;
    private String open_companyName;
    private String openId;

    private ShellSession() {
    }

    /**
     * 获取单例实例。
     */
    public static ShellSession getInstance() {
        if (instance == null) {
            instance = new ShellSession();
        }
        return instance;
    }

    /**
     * 保存配置 JSON，并读取其中的 security 和 autoLogin 标志。
     *
     * @param json 配置 JSON 对象
     */
    public void parseConfig(JSONObject json) {
        // The JSON is stored even when null, which drops the earlier config. If a key is absent,
        // its flag keeps the previous value.
        this.configFlags = json;
        if (json == null) {
            return;
        }
        if (json.has("security")) {
            try {
                // Only the value 1 enables security. An unreadable value leaves the previous
                // setting, unlike autoLogin below, which falls back to true.
                securityEnabled = json.getInt("security") == 1;
            } catch (JSONException e) {
                // ignore
            }
        }
        if (json.has("autoLogin")) {
            try {
                autoLogin = json.getInt("autoLogin") == 1;
            } catch (JSONException e) {
                autoLogin = true;
            }
        }
    }

    /**
     * 获取组织 ID。
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * 获取 Mcloud endpoint。
     */
    public String getMcloudEndpoint() {
        return mcloudEndpoint;
    }

    /**
     * 获取 Open endpoint。
     */
    public String getOpenEndpoint() {
        return openEndpoint;
    }

    /**
     * 获取存储根目录。
     */
    public String getStorageRoot() {
        // If AppUtils.DeviceUtils.isSdCardMounted() reports true, the root is the external xmqg
        // directory. Otherwise it is the data directory path plus the package name, for example
        // /data/data/ followed by the package.
        return "" + (AppUtils.DeviceUtils.isSdCardMounted() ? StoragePaths.xmqgDir
                : StoragePaths.dataDir + context.getPackageName());
    }

    /**
     * 检查是否处于登录状态。
     */
    public boolean isLoggedIn() {
        // Once true, the flag is kept. While it is false it is reread from
        // ShellPreferences2.isSsoMode on each call, so setLoggedIn(false) holds only until the
        // stored mode says otherwise.
        if (!loggedIn) {
            loggedIn = ShellPreferences2.getInstance().isSsoMode();
        }
        return loggedIn;
    }

    /**
     * 获取主 URL。
     */
    public String getPrimaryUrl() {
        return primaryUrl;
    }

    /**
     * 获取认证 URL。
     */
    public String getAuthUrl() {
        return authUrl;
    }

    /**
     * 获取会话类型（security 值）。
     */
    public int getSessionType() {
        // Zero counts as unset, so a stored security value of 0 is reread on every call, and
        // setSessionType(0) likewise forces a reread.
        if (sessionType != 0) {
            return sessionType;
        }
        sessionType = ShellPreferences2.getInstance().getSecurity();
        return sessionType;
    }

    /**
     * 获取本地目录路径。
     */
    public String getLocalDir() {
        return localDir;
    }

    /**
     * 获取 Shell Action Context。
     */
    public String getShellActionContext() {
        return shellActionContext;
    }

    /**
     * 获取应用客户端 ID。
     */
    public String getAppClientId() {
        return appClientId;
    }

    /**
     * 获取客户号，优先使用已设置的值。
     */
    public String getCustomerCode() {
        // The stored value is copied in and returned even if it is blank itself, in which case
        // storage is asked again on the next call. The other cached getters below follow the same
        // pattern.
        if (!StringUtil.isNullOrBlank(customerCode)) {
            return customerCode;
        }
        customerCode = ShellPreferences2.getInstance().getAppId();
        return customerCode;
    }

    /**
     * 获取账户 ID（带字段缓存逻辑）。
     */
    public String getAccountId() {
        if (!StringUtil.isNullOrBlank(accountId)) {
            return accountId;
        }
        accountId = ShellPreferences2.getInstance().getCust3gNo();
        return accountId;
    }

    /**
     * 获取 legacyToken，未设置时读取保存的客户名称。
     */
    @Deprecated
    public String getLegacyToken() {
        if (!StringUtil.isNullOrBlank(legacyToken)) {
            return legacyToken;
        }
        legacyToken = ShellPreferences2.getInstance().getCustomerName();
        return legacyToken;
    }

    /**
     * 获取用户名（带字段缓存逻辑）。
     */
    public String getUserName() {
        if (!StringUtil.isNullOrBlank(userName)) {
            return userName;
        }
        userName = ShellPreferences2.getInstance().getUserName();
        return userName;
    }

    /**
     * 获取解密后的凭证（带字段缓存逻辑）。
     */
    public String getCredential() {
        if (!StringUtil.isNullOrBlank(credential)) {
            return credential;
        }
        // The key is the user name stored in ShellPreferences2, not the cached userName field, so
        // setUserName does not change how the stored password is decrypted.
        String key = ShellPreferences2.getInstance().getUserName();
        String encryptedPwd = ShellPreferences2.getInstance().getPassword();
        // desDecrypt returns null on any failure, which leaves the cache empty so the next call
        // tries again.
        credential = ShellUtils.desDecrypt(key, encryptedPwd);
        return credential;
    }

    /**
     * 获取组 ID（带字段缓存逻辑）。
     */
    public String getGroupId() {
        if (!StringUtil.isNullOrBlank(groupId)) {
            return groupId;
        }
        groupId = ShellPreferences2.getInstance().getGroupId();
        return groupId;
    }

    /**
     * 获取会话密钥。
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * 检查是否为 Open 用户。
     */
    public boolean isOpenUser() {
        return openUser;
    }

    /**
     * 获取服务器地址（带字段缓存逻辑）。
     */
    public String getServerAddress() {
        if (!StringUtil.isNullOrBlank(serverAddress)) {
            return serverAddress;
        }
        serverAddress = ShellPreferences2.getInstance().getServerUrl();
        return serverAddress;
    }

    /**
     * 获取服务器主机（带字段缓存逻辑）。
     */
    public String getServerHost() {
        if (!StringUtil.isNullOrBlank(serverHost)) {
            return serverHost;
        }
        serverHost = ShellPreferences2.getInstance().getBosstalkshow();
        return serverHost;
    }

    /**
     * 检查是否需要同步（每次重新读取）。
     */
    public boolean isNeedSync() {
        // There is no cache check: the public field is overwritten from storage on every call, so
        // a value assigned to it directly is replaced the next time this runs.
        needSync = ShellPreferences2.getInstance().isBossMember();
        return needSync;
    }

    /**
     * 获取手机号（带字段缓存逻辑）。
     */
    public String getPhoneNumber() {
        if (!StringUtil.isNullOrBlank(phoneNumber)) {
            return phoneNumber;
        }
        phoneNumber = ShellPreferences2.getInstance().getFuncSwitch();
        return phoneNumber;
    }

    /**
     * 获取昵称（带字段缓存逻辑）。
     */
    public String getNickName() {
        if (!StringUtil.isNullOrBlank(nickName)) {
            return nickName;
        }
        nickName = ShellPreferences2.getInstance().getIsInviteApprove();
        return nickName;
    }

    /**
     * 获取图片 URL（带字段缓存逻辑）。
     */
    public String getImageUrl() {
        if (!StringUtil.isNullOrBlank(imageUrl)) {
            return imageUrl;
        }
        imageUrl = ShellPreferences2.getInstance().getAppAllowedDownloadFileEx();
        return imageUrl;
    }

    /**
     * 获取头像 URL（带字段缓存逻辑）。
     */
    public String getAvatarUrl() {
        if (!StringUtil.isNullOrBlank(avatarUrl)) {
            return avatarUrl;
        }
        avatarUrl = ShellPreferences2.getInstance().getAttachViewUrl();
        return avatarUrl;
    }

    public String avatarUrl;

    /**
     * 从 Manifest meta-data 加载应用配置。
     *
     * @return 加载是否成功
     */
    public boolean loadAppMetaData() {
        try {
            PackageManager pm = (this.context.getPackageManager());
            String getPackageName = context.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName, PackageManager.GET_META_DATA);
            // AppClientID goes through get and String.valueOf, so an integer value such as 10
            // becomes "10". A missing entry becomes the text "null", which then ends up in
            // localDir and the embedded-login URI.
            setAppClientId(String.valueOf(applicationInfo.metaData.get("AppClientID")));
            // A missing or non-integer LoadRequestType reads as 0, and missing getString entries
            // read as null.
            setLoadRequestType(applicationInfo.metaData.getInt("LoadRequestType"));
            setStartPage(applicationInfo.metaData.getString("StartPage"));
            setShellActionContext(applicationInfo.metaData.getString("shell_action_context"));
            setMcloudEndpoint(applicationInfo.metaData.getString("mcloud_endpoint"));
            setOpenEndpoint(applicationInfo.metaData.getString("open_endpoint"));
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取设备信息。
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取设备令牌。
     */
    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * 检查是否自动登录。
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * 获取会话 Cookie（带字段缓存逻辑）。
     */
    public String getSessionCookie() {
        if (!StringUtil.isNullOrBlank(sessionCookie)) {
            return sessionCookie;
        }
        sessionCookie = ShellPreferences2.getInstance().getCurResolvedUserName();
        return sessionCookie;
    }

    /**
     * 获取认证票据（带字段缓存逻辑）。
     */
    public String getAuthTicket() {
        if (!StringUtil.isNullOrBlank(authTicket)) {
            return authTicket;
        }
        authTicket = ShellPreferences2.getInstance().getCurInstanceName();
        return authTicket;
    }

    /**
     * 获取登录名（带字段缓存逻辑）。
     */
    public String getLoginName() {
        if (!StringUtil.isNullOrBlank(loginName)) {
            return loginName;
        }
        loginName = ShellPreferences2.getInstance().getContactStyle();
        return loginName;
    }

    /**
     * 获取数据来源 ID。
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * 获取 MDM Key。
     */
    public String getMdmKey() {
        return mdmKey;
    }

    private String mdmKey;

    /**
     * 获取工作空间地址（带字段缓存逻辑）。
     */
    public String getWorkSpace() {
        if (!StringUtil.isNullOrBlank(workSpace)) {
            return workSpace;
        }
        workSpace = ShellPreferences2.getInstance().getWpsApkUrl();
        return workSpace;
    }

    /**
     * 获取长连接是否启用。
     */
    public String getLongConnEnabled() {
        // getAccountId may first fill accountId from storage. The account ID then serves as the
        // prefix for the "longConnEnable" lookup.
        return ShellPreferences2.getInstance().getPrefixedString(getAccountId(), "longConnEnable");
    }

    /**
     * 获取自定义标记，未设置时从 ShellPreferences2 读取（不缓存）。
     */
    public String getCustomFlag() {
        // The fallback is never stored in customFlag, so while the flag is unset every call reads
        // storage.
        if (!StringUtil.isBlank(customFlag)) {
            return customFlag;
        }
        return ShellPreferences2.getInstance().getImportantAppId();
    }

    /**
     * 获取部门名称（带字段缓存逻辑）。
     */
    public String getDeptName() {
        if (!StringUtil.isNullOrBlank(deptName)) {
            return deptName;
        }
        deptName = ShellPreferences2.getInstance().getLimitMobileShare();
        return deptName;
    }

    /**
     * 获取企业号（带字段缓存逻辑）。
     */
    public String getCompanyCode() {
        if (!StringUtil.isNullOrBlank(companyCode)) {
            return companyCode;
        }
        companyCode = ShellPreferences2.getInstance().getSupportNotMobile();
        return companyCode;
    }

    /**
     * 获取邮箱地址（带字段缓存逻辑）。
     */
    public String getEmailAddress() {
        if (!StringUtil.isNullOrBlank(emailAddress)) {
            return emailAddress;
        }
        emailAddress = ShellPreferences2.getInstance().getIsDefaultHidePhone();
        return emailAddress;
    }

    /**
     * 获取联系人姓名（带字段缓存逻辑）。
     */
    public String getContactName() {
        if (!StringUtil.isNullOrBlank(contactName)) {
            return contactName;
        }
        contactName = ShellPreferences2.getInstance().getIsIntergrationMode();
        return contactName;
    }

    /**
     * 获取登录票据（带字段缓存逻辑）。
     */
    public String getLoginTicket() {
        if (!StringUtil.isNullOrBlank(loginTicket)) {
            return loginTicket;
        }
        loginTicket = ShellPreferences2.getInstance().getWifiAutoEnable();
        return loginTicket;
    }

    /**
     * 获取外部 ID。
     */
    public String getOutId() {
        // Returns outerId as set by setOutId, with no stored fallback.
        return outerId;
    }

    // Open getter 方法：无字段缓存逻辑，直接返回字段值

    public String getOpenBizId() {
        return open_bizId;
    }

    public String getOpenName() {
        return open_name;
    }

    public String getOpenPhotoUrl() {
        return open_photoUrl;
    }

    public String getOpenGender() {
        return open_gender;
    }

    public String getOpenCompanyName() {
        return open_companyName;
    }

    /**
     * 存储应用 Context，并初始化设备信息。
     *
     * @param context Android Context
     * @return this，支持链式调用
     */
    public ShellSession attachContext(Context context) {
        // Replaces the construction-time Context and reads the device identifier once. A later
        // change to the device ID is picked up only when attachContext runs again.
        this.context = context;
        this.deviceInfo = AppUtils.DeviceUtils.getDeviceId();
        return this;
    }

    // ===== Extras 便利方法 =====

    /**
     * 在 ShellSession 中存入键值对。
     */
    public void putExtra(String key, Object value) {
        // Values are held only in memory; nothing here persists them.
        this.extras.put(key, value);
    }

    // ===== Setter 方法 =====

    public void setLoggedIn(boolean b) {
        loggedIn = b;
    }

    public void setOpenUser(boolean b) {
        openUser = b;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getData() {
        return data;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenToken() {
        return openToken;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public void setPrimaryUrl(String url) {
        primaryUrl = url;
    }

    public void setAuthUrl(String url) {
        authUrl = url;
    }

    public void setPartnerType(int i) {
        partnerType = i;
    }

    public void setLoadRequestType(int i) {
        loadRequestType = i;
    }

    public void setSessionType(int i) {
        // A non-zero value here takes priority over storage in getSessionType; 0 sends it back to
        // storage.
        sessionType = i;
    }

    public void setPushType(int i) {
        pushType = i;
    }

    /**
     * 加载应用配置：读取 manifest 元数据并创建本地目录。
     *
     * @return 加载是否成功
     */
    public boolean load() {
        // Metadata has to load first because localDir is built from appClientId. On failure,
        // localDir keeps its previous value.
        if (!loadAppMetaData()) {
            return false;
        }
        // For client ID "10" with external storage mounted, this gives the xmqg directory plus
        // "/10".
        localDir = getStorageRoot() + File.separator + appClientId;
        File localDirFolder = new File(localDir);
        if (!localDirFolder.exists()) {
            localDirFolder.mkdirs();
        }
        return true;
    }

    public void setCopyright(String s) {
        copyright = s;
    }

    public void setData(String s) {
        data = s;
    }

    public void setOpenId(String s) {
        openId = s;
    }

    public void setOpenToken(String s) {
        openToken = s;
    }

    public void setSessionCookie(String s) {
        sessionCookie = s;
    }

    public void setAuthTicket(String s) {
        authTicket = s;
    }

    public void setLoginName(String s) {
        loginName = s;
    }

    public void setExtraInfo(String s) {
        extra = s;
    }

    public void setMcloudEndpoint(String s) {
        mcloudEndpoint = s;
    }

    public void setOpenEndpoint(String s) {
        openEndpoint = s;
    }

    public void setStartPage(String s) {
        startPage = s;
    }

    public void setShellActionContext(String s) {
        shellActionContext = s;
    }

    public void setAppClientId(String s) {
        // Takes effect in ShellUtils.buildEmbeddedUri at once, but localDir changes only when load
        // runs again.
        appClientId = s;
    }

    public void setCustomerCode(String s) {
        customerCode = s;
    }

    public void setUserName(String s) {
        userName = s;
    }

    public void setAccountId(String s) {
        accountId = s;
    }

    public void setLegacyToken(String s) {
        legacyToken = s;
    }

    public void resetAccountId(String s) {
        // Same assignment as setAccountId.
        accountId = s;
    }

    public void setCredential(String s) {
        // A blank value makes the next getCredential decrypt the stored password again.
        credential = s;
    }

    public void setGroupId(String s) {
        groupId = s;
    }

    public void setSessionKey(String s) {
        sessionKey = s;
    }

    public void setServerAddress(String s) {
        serverAddress = s;
    }

    public void setServerHost(String s) {
        serverHost = s;
    }

    public void setPhoneNumber(String s) {
        phoneNumber = s;
    }

    public void setNickName(String s) {
        nickName = s;
    }

    public void setImageUrl(String s) {
        imageUrl = s;
    }

    public void setTenantId(String s) {
        tenantId = s;
    }

    public void setAvatarUrl(String s) {
        avatarUrl = s;
    }

    public void setWorkSpace(String s) {
        workSpace = s;
    }

    public void setCustomFlag(String s) {
        customFlag = s;
    }

    public void setDeptName(String s) {
        deptName = s;
    }

    public void setCompanyCode(String s) {
        companyCode = s;
    }

    public void setEmailAddress(String s) {
        emailAddress = s;
    }

    public void setContactName(String s) {
        contactName = s;
    }

    public void setOutId(String s) {
        outerId = s;
    }

    public void setOpenBizId(String s) {
        open_bizId = s;
    }

    public void setOpenName(String s) {
        open_name = s;
    }

    public void setOpenPhotoUrl(String s) {
        open_photoUrl = s;
    }

    public void setOpenGender(String s) {
        open_gender = s;
    }

    public void setOpenCompanyName(String s) {
        open_companyName = s;
    }

    public void setOrgId(String orgId) {
        // orgId has no stored fallback, so getOrgId returns null until this is called.
        this.orgId = orgId;
    }
}
