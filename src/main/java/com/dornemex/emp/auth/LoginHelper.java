/*
 * Drives the login sequence and stores what it returns. loginWithCredentials and loginAuto build
 * the first LoginRequest and start a RequestChain. Every response in that chain goes to
 * LoginResponseHandler, which calls back into the static helpers here for parsing, storing,
 * tracing and the dialog or activity launchers. The three preference singletons in static fields
 * are the shared state. The handler writes identity into sessionPrefs first, and saveUserInfo
 * later copies much of it into profileStore and tokenStore, so it must run after those writes.
 * syncEnterpriseInfo reads CurrentUser.open_eid, which saveOpenInfo fills at the end of
 * saveUserInfo.
 */
package com.dornemex.emp.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.EmptyResponseHandler;
import com.dornemex.eas.eclite.message.LoginValidateRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.LoadingIndicator;
import com.dornemex.eas.eclite.ui.login.ShellTosActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.AuthRequest;
import com.dornemex.emp.api.BindLicenceRequest;
import com.dornemex.emp.api.BindLicenceResponse;
import com.dornemex.emp.api.DefineLightAppsUrlRequest;
import com.dornemex.emp.api.DeviceLicenceApplyRequest;
import com.dornemex.emp.api.DeviceLicenceApplyResponse;
import com.dornemex.emp.api.HomePageResponse;
import com.dornemex.emp.api.LightAppListResponse;
import com.dornemex.emp.api.LoginRequest;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.AppMetaConfig;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.emp.shell.trace.TraceActivity;
import com.melvenix.android.config.AppSession;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	/**
	 * Shared with LoginResponseHandler, which reads and writes it directly; it holds the live
	 * session values that the save methods copy into the other stores.
	 */
	static ShellSession sessionPrefs;
	static ShellPreferences2 profileStore;
	static ShellPreferences tokenStore;
	static List cachedItems;
	static {
		// The singletons are captured once at class load, so every helper and the handler work on
		// the same instances.
		sessionPrefs = ShellSession.getInstance();
		profileStore = ShellPreferences2.getInstance();
		tokenStore = ShellPreferences.getInstance();
	}

	/**
	 * Callback hooks with neutral defaults: not cancelled, dialogs allowed, and every hook returns
	 * true. Subclasses override only what they need. LoginResponseHandler reads only the return
	 * value of onAuthSuccess and ignores the others.
	 */
	public static class LoginListener {
		/**
		 * When true, the branches of the handler that check it stop the chain and report through
		 * onError instead of showing dialogs, tracing or queuing follow-up requests.
		 */
		public boolean isCancelled() {
			return false;
		}

		/**
		 * When true, no loading dialog is created for the chain, and the handler reports several
		 * failures through onError instead of a message dialog.
		 */
		public boolean shouldSkipDialog() {
			return false;
		}

		public boolean onError(BaseResponse2 baseresponse2) {
			return true;
		}

		public boolean onCodeRequested(LoginValidateRequest loginvalidaterequest) {
			return true;
		}

		public boolean onCodeVerified(EmptyResponseHandler emptyresponsehandler) {
			return true;
		}

		public boolean onSessionRequested(BindLicenceRequest bindlicencerequest) {
			return true;
		}

		public boolean onProfileLoaded(BindLicenceResponse bindlicenceresponse) {
			return true;
		}

		/**
		 * Called with the stored LoginResponse2 and a null second argument once the home page
		 * response succeeds. Returning true makes the handler call onError and return false;
		 * returning false makes it return true.
		 */
		public boolean onAuthSuccess(LoginResponse2 loginresponse2, LoginResponse loginresponse) {
			return true;
		}

		public LoginListener() {
		}
	}

	/**
	 * Starts the chain with a LoginRequest whose reply is a LoginResponse. The AuthRequest built
	 * here is not sent yet; it is handed to LoginResponseHandler, which sends it once the
	 * LoginResponse succeeds. customerNo only decides whether an eid is sent, and the eid itself
	 * comes from resolveUserName rather than from this argument. Returns the chain already
	 * started.
	 */
	public static RequestChain loginWithCredentials(Activity activity, LoginListener listener,
			String customerNo, String username, String password, String authToken) {
		// Stays null when the listener skips dialogs, so the chain runs without a loading
		// indicator.
		LoadingIndicator.DialogLoadingIndicator dialogLoadingIndicator = null;
		if(false == listener.shouldSkipDialog()) {
			dialogLoadingIndicator = new LoadingIndicator.DialogLoadingIndicator(activity);
		}
		AuthRequest authRequest = new AuthRequest();
		authRequest.setCust3gNo(customerNo);
		// Removes every "test/" and then every "dev/" substring, so "dev/test/bob" becomes
		// "dev/bob" and then "bob".
		authRequest.setUserName(username.replace("test/", "").replace("dev/", ""));
		authRequest.setDeviceId(sessionPrefs.getDeviceInfo());
		authRequest.setMemo("");

		LoginRequest loginRequest = new LoginRequest();
		String eid = "";
		// A blank customer number sends an empty eid; otherwise resolveUserName may still return
		// empty for the default, blank or "null" account id.
		if (!"".equals(customerNo)) {
			eid = resolveUserName();
		}

		loginRequest.setEid(eid);
		loginRequest.setAppClientId(sessionPrefs.getAppClientId());

		loginRequest.setDeviceId(sessionPrefs.getDeviceInfo());
		loginRequest.setDeviceType(AppUtils.DeviceUtils.getDeviceModel());
		// The same stripping as for the AuthRequest, so the value given to desEncryptAlt matches
		// the user name that is sent.
		username = username.replace("test/", "").replace("dev/", "");
		// The password field carries the result of ShellUtils.desEncryptAlt over the stripped
		// username and the given password, not the argument as passed in.
		password = ShellUtils.desEncryptAlt(username, password);
		loginRequest.setUserName(username);
		loginRequest.setPassword(password);
		loginRequest.setToken(authToken);

		LoginResponse loginResponse = new LoginResponse();
		// Marks the expected reply as a team account when a token is supplied. The handler then
		// leaves the sessionPrefs data unchanged for this login.
		loginResponse.setTeamAccount(!StringUtil.isBlank(authToken) ? true : false);

		// The same activity serves both as the dialog host and as the ad host.
		LoginResponseHandler loginResponseHandler = new LoginResponseHandler(
				authToken, listener, activity, authRequest, activity);
		return RequestHelper.newChain(loginResponseHandler, dialogLoadingIndicator)
				.addRequest(loginRequest, loginResponse).start();
	}

	/**
	 * Logs in again from stored session values. Without a token it uses the stored account, user
	 * name and credential. With a token it takes the user name from the saved master account JSON
	 * and passes the token on.
	 */
	public static RequestChain loginAuto(Activity activity, String authToken, LoginListener loginListNer) {
		RequestChain requestChain;
		
		if (StringUtil.isBlank(authToken)) {
			requestChain = loginWithCredentials(activity, loginListNer,
					sessionPrefs.getAccountId(), sessionPrefs.getUserName(),sessionPrefs.getCredential(), "");
		} else {
			
			 String loginData = ShellPreferences.getInstance().getSaveMasterAccount();
             JSONObject obj = null;
             try {
                 obj = new JSONObject(loginData);
                 // optString yields an empty string when "wbUserId" is missing, and that empty
                 // name is still used for the login.
                 String userName =  obj.optString("wbUserId");
                 requestChain = loginWithCredentials(activity, loginListNer,
             			sessionPrefs.getAccountId(), userName,sessionPrefs.getCredential(), authToken);
             } catch (JSONException e) {
		
                 // Saved data that cannot be parsed falls back to the token-less login with the
                 // stored user name, so the token is dropped.
                 e.printStackTrace();
                 requestChain = loginWithCredentials(activity, loginListNer,
             			sessionPrefs.getAccountId(), sessionPrefs.getUserName(),sessionPrefs.getCredential(), "");
             }
	
		}

		return requestChain;
	}

	/**
	 * Opens ShellTosActivity with the sign state and user name; the outcome comes back to the
	 * activity's onActivityResult under request code 30.
	 */
	static void startTosActivity(Activity activity, int signInfo,
			String username) {
		Intent intent = new Intent();
		intent.putExtra("tos_type", signInfo);
		intent.putExtra("tos_username", username);
		intent.setClass(activity, ShellTosActivity.class);
		activity.startActivityForResult(intent, 30);
	}

	/**
	 * Used for error code 3. The progress dialog shows the response's error text in place of the
	 * loading string, and LightAppInitTask runs with that dialog and the response.
	 */
	static void showLoadingError(Activity activity,
			LoginResponse2 loginResponse2) {
		ProgressDialog progressDialog = DialogUtils.createProgressDialog(
				activity, AppUtils.getAppString(R.string.custom_dialog_loading));
		progressDialog.setMessage(loginResponse2.getError());
		new LightAppInitTask(progressDialog, activity, loginResponse2)
				.execute("");
	}

	/**
	 * Copies a LoginInfo into sessionPrefs and profileStore, and ignores a null value. Several
	 * profileStore fields are read back from sessionPrefs, so the sessionPrefs writes above them
	 * must come first.
	 */
	public static void saveLoginResult(LoginResponse2.LoginInfo value) {
		if (value != null) {
			sessionPrefs.setGroupId(value.url);
			sessionPrefs.setSessionType(value.security);
			sessionPrefs.setSessionCookie(value.loginUser);
			sessionPrefs.setAuthTicket(value.instanceName);
			sessionPrefs.setLoginName(value.contactStyle);
			// A non-blank open company name, which the handler sets from LoginResponse, takes
			// precedence over the customer name from LoginInfo.
			if (StringUtil.isNullOrBlank(sessionPrefs.getOpenCompanyName())) {
				sessionPrefs.setLegacyToken(value.customerName);
			} else {
				sessionPrefs
						.setLegacyToken(sessionPrefs.getOpenCompanyName());
			}

			sessionPrefs.setCustomerCode(String.valueOf(value.appId));
			sessionPrefs.setServerAddress(value.invitation);
			sessionPrefs.setServerHost(value.bosstalkShow);
			sessionPrefs.setPhoneNumber(value.funcSwitch);
			sessionPrefs
					.setPushType(value.canCancelMsgMin);
			sessionPrefs.setAvatarUrl(value.attachViewUrl);
			sessionPrefs.setTenantId(value.wpsOpenMode);
			sessionPrefs.setCustomFlag(value.importantAppId);
			sessionPrefs.setImageUrl(value.allowedDownloadFileExt);
			sessionPrefs.setDeptName(value.limitMobileShare);
			sessionPrefs.setEmailAddress(value.defaultHidePhone);
			sessionPrefs.setContactName(value.intergrationMode);
			sessionPrefs.setNickName(value.inviteApprove);
			sessionPrefs.setCompanyCode(value.supportNotMobile);
			sessionPrefs.setWorkSpace(value.wpsApkUrl);
			profileStore.setInvitation(value.invitation);
			profileStore.setBosstalkshow(value.bosstalkShow);
			profileStore.setFuncSwitch(value.funcSwitch);
			profileStore.setSupportNotMobile(value.supportNotMobile);
			profileStore.setIsDefaultHidePhone(value.defaultHidePhone);
			profileStore.setIsIntergrationMode(value.intergrationMode);
			profileStore.setIsInviteApprove(value.inviteApprove);
			profileStore.setContactStyle(value.contactStyle);
			profileStore.setAttachViewUrl(value.attachViewUrl);
			profileStore.setWpsOpenMode(value.wpsOpenMode);
			// Reads back the value just stored from allowedDownloadFileExt; the next two lines do
			// the same for their fields.
			profileStore.setAppAllowedDownloadFileEx(sessionPrefs
					.getImageUrl());
			profileStore.setLimitMobileShare(sessionPrefs.getDeptName());
			profileStore.setWpsApkUrl(sessionPrefs.getWorkSpace());

			profileStore.setImportantAppId(value.importantAppId);
			profileStore.setGroupTalk(value.groupTalk);
			profileStore.setSendSmsEnable(value.sendSmsEnable);
			profileStore.setAgoraVendorId(value.vendorId);
			profileStore.setAgoraSignKey(value.signKey);
			profileStore.setFileShareEnable(value.fileShareEnable);
			profileStore.setLongConnEnable(value.longConnEnable);
			
			profileStore.setX5WebViewEnable(value.x5WebViewEnable);
			profileStore.setCustomButtonAppId(value.customButtonAppId);
			profileStore.setAppStoreUrl(value.appStoreUrl);
			profileStore.setIsShowPersonCount(value.isShowPersonCount);
			profileStore.setChatGroupApps(value.chatGroupApp);
			profileStore.setCopyright(value.copyright);
			
			profileStore.setNetworkId(value.networkId);
			profileStore.setNetworkDomain(value.networkDomain);
		}

	}

	/**
	 * Final storing step after the home page response. It writes LoginInfo and the home page into
	 * sessionPrefs, mirrors session values into profileStore and tokenStore, keeps the master
	 * account and then fills CurrentUser through saveOpenInfo. Neither argument is checked for
	 * null.
	 */
	static void saveUserInfo(LoginResponse2.LoginInfo loginInfo,
			HomePageResponse homePageResponse) {
		sessionPrefs.setGroupId(loginInfo.url);
		sessionPrefs.setSessionType(loginInfo.security);
		sessionPrefs.setSessionCookie(loginInfo.loginUser);
		sessionPrefs.setAuthTicket(loginInfo.instanceName);
		sessionPrefs.setLoginName(loginInfo.contactStyle);
		if (StringUtil.isNullOrBlank(sessionPrefs.getOpenCompanyName())) {
			sessionPrefs.setLegacyToken(loginInfo.customerName);
		} else {
			sessionPrefs.setLegacyToken(sessionPrefs.getOpenCompanyName());
		}

		sessionPrefs.setCustomerCode(String.valueOf(loginInfo.appId));
		sessionPrefs.setExtraInfo(homePageResponse.getHomePage());
		sessionPrefs.setServerAddress(loginInfo.invitation);
		sessionPrefs.setServerHost(loginInfo.bosstalkShow);
		sessionPrefs.setPhoneNumber(loginInfo.funcSwitch);
		sessionPrefs.setEmailAddress(loginInfo.defaultHidePhone);
		sessionPrefs.setContactName(loginInfo.intergrationMode);
		sessionPrefs.setNickName(loginInfo.inviteApprove);
		sessionPrefs.setCompanyCode(loginInfo.supportNotMobile);
		sessionPrefs.setAvatarUrl(loginInfo.attachViewUrl);
		sessionPrefs.setTenantId(loginInfo.wpsOpenMode);
		sessionPrefs.setPushType(loginInfo.canCancelMsgMin);
		sessionPrefs
				.setImageUrl(loginInfo.allowedDownloadFileExt);
		sessionPrefs.setDeptName(loginInfo.limitMobileShare);
		sessionPrefs.setWorkSpace(loginInfo.wpsApkUrl);
		sessionPrefs.setCustomFlag(loginInfo.importantAppId);
		sessionPrefs.setCopyright(loginInfo.copyright);
		profileStore.setGroupTalk(loginInfo.groupTalk);
		profileStore.setSendSmsEnable(loginInfo.sendSmsEnable);
		profileStore.setAgoraVendorId(loginInfo.vendorId);
		profileStore.setAgoraSignKey(loginInfo.signKey);
		profileStore.setFileShareEnable(loginInfo.fileShareEnable);

		// The session key holds the eid that LoginResponseHandler set from LoginResponse, so that
		// eid is saved as the latest customer number.
		String customerNo = sessionPrefs.getSessionKey();
		DebugLog.info("dalvikvm-T9", "保存上次企业---" + customerNo);
		tokenStore.saveLatestCustomerNo(customerNo);
		tokenStore.setOpenToken(sessionPrefs.getOpenToken());
		profileStore.setCust3gNo(customerNo);
		profileStore.setSwitchLanguage(sessionPrefs.isOpenUser());
		profileStore.setPartnerType(sessionPrefs.getPartnerType());
		profileStore.setUserName(sessionPrefs.getUserName());
		// The credential is stored after ShellUtils.desEncrypt with the user name, whereas
		// requests use desEncryptAlt.
		profileStore.setPassword(ShellUtils.desEncrypt(sessionPrefs.getUserName(), sessionPrefs.getCredential()));
		profileStore.setSecurity(sessionPrefs.getSessionType());
		profileStore.setServerUrl(sessionPrefs.getGroupId());
		profileStore.setCustomerName(sessionPrefs.getLegacyToken());
		profileStore.setSsoMode(sessionPrefs.isLoggedIn());
		profileStore.setAppId(sessionPrefs.getCustomerCode());
		profileStore.setCurInstanceName(sessionPrefs.getAuthTicket());
		profileStore.setCurResolvedUserName(sessionPrefs.getSessionCookie());
		profileStore.setCopyright(sessionPrefs.getCopyright());
		profileStore.setAutoLogin(sessionPrefs.isAutoLogin());
		// These lines read back values written earlier in this method, so moving those
		// sessionPrefs writes below them would store stale values.
		profileStore.setInvitation(sessionPrefs.getServerAddress());
		profileStore.setBosstalkshow(sessionPrefs.getServerHost());
		profileStore.setFuncSwitch(sessionPrefs.getPhoneNumber());
		profileStore.setIsDefaultHidePhone(sessionPrefs.getEmailAddress());
		profileStore.setIsIntergrationMode(sessionPrefs.getContactName());
		profileStore.setIsInviteApprove(sessionPrefs.getNickName());
		profileStore.setSupportNotMobile(sessionPrefs.getCompanyCode());
		profileStore.setContactStyle(sessionPrefs.getLoginName());
		profileStore.setAttachViewUrl(loginInfo.attachViewUrl);
		profileStore.setWpsOpenMode(loginInfo.wpsOpenMode);
		profileStore.setImportantAppId(loginInfo.importantAppId);
		profileStore.setCanCancelMsgMin(loginInfo.canCancelMsgMin);
		profileStore.setAppAllowedDownloadFileEx(sessionPrefs
				.getImageUrl());
		profileStore.setLimitMobileShare(sessionPrefs.getDeptName());
		profileStore.setWpsApkUrl(sessionPrefs.getWorkSpace());
		profileStore.setLongConnEnable(loginInfo.longConnEnable);
		profileStore.setX5WebViewEnable(loginInfo.x5WebViewEnable);
		profileStore.setCustomButtonAppId(loginInfo.customButtonAppId);
		profileStore.setAppStoreUrl(loginInfo.appStoreUrl);
		profileStore.setIsShowPersonCount(loginInfo.isShowPersonCount);
		profileStore.setChatGroupApps(loginInfo.chatGroupApp);
		profileStore.setCopyright(sessionPrefs.getCopyright());
		profileStore.setNetworkId(loginInfo.networkId);
		profileStore.setNetworkDomain(loginInfo.networkDomain);
		// Only non-blank data replaces the saved master account, which loginAuto parses for
		// wbUserId.
		if (!StringUtil.isBlank(sessionPrefs.getData())) {
			ShellPreferences.getInstance().saveMasterAccount(
					sessionPrefs.getData());
		}

		saveOpenInfo();
	}

	/**
	 * sessionPrefs parses the params of loginInfo, so loginInfo must be non-null, as it is for
	 * error code 0.
	 */
	static void saveOrgCode(LoginResponse2 loginResponse2) {
		sessionPrefs.parseConfig(loginResponse2.loginInfo.params);
	}

	/**
	 * Returns the stored account id, or an empty string when the id equals the app's default
	 * customer number, is blank or is the literal text "null". For example, an account id equal to
	 * the default sends an eid of "".
	 */
	static String resolveUserName() {
		String defaultUsername = AppMetaConfig.getInstance()
				.getDefaultCustomerNumber();
		String customerNo = sessionPrefs.getAccountId();
		if (defaultUsername.equals(customerNo)
				|| StringUtil.isBlank(customerNo)
				|| "null".equals(customerNo)) {
			return "";
		}
		return customerNo;
	}

	/**
	 * Copies the open identity from sessionPrefs into CurrentUser and commits it. open_eid and gNo
	 * both take the session key, so syncEnterpriseInfo depends on this having run.
	 */
	private static void saveOpenInfo() {

		CurrentUser user = CurrentUser.get();
		user.orgId = sessionPrefs.getOrgId();
		user.openId = sessionPrefs.getOpenId();
		user.oId = sessionPrefs.getOutId();
		user.open_eid = sessionPrefs.getSessionKey();

		user.gNo = sessionPrefs.getSessionKey();
		user.open_bizId = sessionPrefs.getOpenBizId();

		user.open_name = sessionPrefs.getOpenName();
		user.open_photoUrl = sessionPrefs.getOpenPhotoUrl();
		user.open_gender = sessionPrefs.getOpenGender();
		user.open_companyName = sessionPrefs.getOpenCompanyName();
		AppSession.commitPendingNetwork();

		CurrentUser.putOpenInfo(user);
	}

	/**
	 * Called when a failed LoginResponse still carries an open id. It sets oId from the open id,
	 * whereas saveOpenInfo sets oId from the out id.
	 */
	static void updateOpenId() {
		CurrentUser user = CurrentUser.get();
		user.oId = sessionPrefs.getOpenId();
		CurrentUser.putOpenInfo(user);
	}

	/**
	 * When chat group app ids are configured, it requests their light app URLs with mid set to
	 * CurrentUser.open_eid, and AppListCallback handles the reply. When none are configured,
	 * CacheClearTask runs on a new thread.
	 */
	public static void syncEnterpriseInfo() {

		String appIds = ShellPreferences2.getInstance().getChatGroupApps();

		if (!TextUtils.isEmpty(appIds)) {
			DefineLightAppsUrlRequest request = new DefineLightAppsUrlRequest();
			request.setMid(CurrentUser.get().open_eid);
			request.setAppIds(appIds);
			RequestHelper.send(request, new LightAppListResponse(),
					new AppListCallback());
		} else {
			Thread clearLightAppsThread = new Thread(new CacheClearTask());
			clearLightAppsThread.start();
		}
	}

	/**
	 * Records a trace named "login" with the result "success" or "failure".
	 */
	static void traceLoginResult(Activity activity, boolean success) {
		String result = "failure";
		if (success) {
			result = "success";
		}
		TraceActivity.trace(activity, result, "login");
	}

	/**
	 * The value is stored only once a session key exists, which LoginResponseHandler sets after a
	 * successful LoginResponse; before that the call does nothing.
	 */
	public static void setRememberLogin(boolean remember) {
		if (!StringUtil.isBlank(sessionPrefs.getSessionKey())) {
			profileStore.setBossMember(remember);
		}
	}

	/**
	 * Sent from ResultCallback after licence policy 2. The text the user entered goes in the memo
	 * field, and the device, account and user name come from sessionPrefs.
	 */
	static void requestVerification(Activity activity, String password) {
		DeviceLicenceApplyRequest request = new DeviceLicenceApplyRequest();
		request.setDeviceId(sessionPrefs.getDeviceInfo());
		request.setCust3gNo(sessionPrefs.getAccountId());
		request.setUserName(sessionPrefs.getUserName());
		request.setMemo(password);
		RequestHelper.send(request, new DeviceLicenceApplyResponse(),
				new LicenceSubmitCallback(activity));
	}
}
