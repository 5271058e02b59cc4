/*
 * Parses the login result's "data" object into fields for the getters and persists session state
 * as a side effect. The team account list and the authentication flag go to ShellPreferences.
 * Network credentials, the user id and the bound phone and email go to UserPrefs. The token,
 * secret and network are staged in AppSession. Open-account details are written into CurrentUser.
 * setTeamAccount has to be called before parsing to control whether the raw data text is kept. If
 * "data" is missing, JSON null or an empty string, nothing is stored and the getters return null,
 * false or 0.
 */
package com.dornemex.emp.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.shell.prefs.ShellPreferences;

public class LoginResponse extends BaseResponse2 {
    private String oauth_token;
    private String oauth_token_secret;
    private String wbNetworkId;
    private String bindedPhone;
    private String bindedEmail;

    private String companyName;
    private String token;
    private String orgId;
    private String openId;
    private String oid;
    private String bizId;
    private String eid;
    private String name;
    private String photoUrl;
    private String gender;
    private boolean enabledLanguage;
    private boolean authVerify;
    private String language;
    private String data;
    private JSONArray teamAccount;// 切换多网络信息
    private int partnerType;
    private String wbUserId;
    /**
     * Parsing never changes this flag; only setTeamAccount does, and parseData reads it to decide
     * whether to keep the raw data text.
     */
    private boolean isTeamAccount;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (!json.isNull("data") && json.optString("data").length() != 0) {
            JSONObject dataItem = json.getJSONObject("data");
            // When the flag is false, the whole "data" object is kept as JSON text for getData.
            // When it is true, data keeps its earlier value, which is null on a new instance.
            if (!isTeamAccount) {
                this.data = json.getJSONObject("data").toString();
            }
            this.token = dataItem.optString("token");
            this.orgId = dataItem.optString("orgId");

            this.oid = dataItem.optString("oId");
            this.openId = dataItem.optString("openId");
            this.eid = dataItem.optString("eid");
            this.bizId = dataItem.optString("bizId");
            this.name = dataItem.optString("name");
            this.photoUrl = dataItem.optString("photoUrl");
            this.gender = dataItem.optString("gender");

            this.wbUserId = dataItem.optString("wbUserId");
            this.wbNetworkId = dataItem.optString("wbNetworkId");
            this.oauth_token = dataItem.optString("oauth_token");
            this.oauth_token_secret = dataItem.optString("oauth_token_secret");
            this.enabledLanguage = dataItem.optBoolean("enabledLanguage");
            // "auth.verify.isopen" is a single literal key that contains dots, not a nested path.
            // optBoolean yields false when the key is absent, and that false is still written to
            // preferences below.
            this.authVerify = dataItem.optBoolean("auth.verify.isopen");

            this.language = dataItem.optString("language");
            partnerType = dataItem.optInt("partnerType");

            //切换多网络
            teamAccount = dataItem.optJSONArray("teamAccount");
            // A non-empty array is stored as its JSON text. A missing, non-array or empty value
            // overwrites the stored entry with "", so a list saved by an earlier parse does not
            // remain.
            if (teamAccount != null && teamAccount.length() > 0) {
                ShellPreferences.getInstance().putStringAndCommit("switch_team_account", teamAccount.toString());
            } else {
                ShellPreferences.getInstance().putStringAndCommit("switch_team_account", "");
            }

            ShellPreferences.getInstance().putBooleanAndCommit("authentication", authVerify);// 认证标识
            LogUtil.debug("login", "NetworkId:" + wbNetworkId);
            // The same three OAuth values are saved in UserPrefs and also staged as pending values
            // in AppSession.
            UserPrefs.saveNetworkCredentials(this.oauth_token,
                    this.oauth_token_secret, this.wbNetworkId);
            UserPrefs.setWbUserId(wbUserId);
            AppSession.setPendingToken(oauth_token);
            AppSession.setPendingTokenSecret(oauth_token_secret);
            AppSession.setPendingNetwork(wbNetworkId);

            this.bindedPhone = dataItem.optString("bindedPhone");
            this.bindedEmail = dataItem.optString("bindedEmail");

            this.companyName = dataItem.optString("companyName");
            // The phone and email are saved together. A key absent from "data" is saved as an
            // empty string, because optString returns "" for it.
            UserPrefs.saveBindPhoneAndEmail(this.bindedPhone, this.bindedEmail);
            // 开放账号信息
            CurrentUser currentUser = CurrentUser.get();
            // The object returned by CurrentUser.get() is changed in place and then passed to
            // putOpenInfo. eid is copied into both open_eid and gNo.
            currentUser.openId = this.openId;
            currentUser.oId = this.oid;
            currentUser.open_eid = this.eid;
            currentUser.gNo = this.eid;
            currentUser.open_bizId = this.bizId;
            currentUser.open_name = this.name;
            currentUser.open_photoUrl = this.photoUrl;
            currentUser.open_gender = this.gender;
            currentUser.open_companyName = this.companyName;
            CurrentUser.putOpenInfo(currentUser);
        }

    }

    public String getOrgId() {
        return orgId;
    }

    public String getOid() {
        return oid;
    }

    public String getBizId() {
        return bizId;
    }

    public String getGender() {
        return gender;
    }

    public String getEid() {
        return eid;
    }

    public boolean isEnabledLanguage() {
        return enabledLanguage;
    }

    public String getLanguage() {
        return language;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isTeamAccount() {
        return isTeamAccount;
    }

    /**
     * This has an effect only when called before parseData runs on this instance.
     */
    public void setTeamAccount(boolean teamAccount) {
        isTeamAccount = teamAccount;
    }
}
