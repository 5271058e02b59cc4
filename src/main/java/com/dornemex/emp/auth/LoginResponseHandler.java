/*
 * Interprets every response of the login RequestChain and decides what to send next. A
 * LoginResponse success stores the open identity and queues the held AuthRequest. The error code
 * of the resulting LoginResponse2 picks the path: code 0 queues the home page request, code 5
 * queues a code validation whose success may queue licence binding and then the AuthRequest again,
 * and the other handled codes end in dialogs, the terms screen or onError. The LoginResponse2 is
 * kept under the chain attribute "authResponse" for later steps. onResponse returns true where a
 * follow-up request was queued or onAuthSuccess returned false, and false otherwise.
 */
package com.dornemex.emp.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.AdCache;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.EmptyResponseHandler;
import com.dornemex.eas.eclite.message.LoginValidateRequest;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.ResponseHandler;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.AuthRequest;
import com.dornemex.emp.api.AuthTokenRequest;
import com.dornemex.emp.api.BindLicenceRequest;
import com.dornemex.emp.api.BindLicenceResponse;
import com.dornemex.emp.api.HomePageResponse;
import com.dornemex.emp.api.LoginRequest;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;
import com.dornemex.emp.shell.ShellUtils;

final class LoginResponseHandler extends ResponseHandler<BaseResponse2> {

	/**
	 * When non-blank, this token wins over the token in LoginResponse, and it is also set on the
	 * LoginRequest built for code 0.
	 */
	final String authToken;
	final LoginHelper.LoginListener listener;
	final Activity activity;
	/**
	 * Holds the AuthRequest built by LoginHelper. Its fields are refreshed from sessionPrefs and
	 * it is queued again after a LoginResponse or BindLicenceResponse success.
	 */
	final AuthRequest loginRequest;
	/**
	 * Used only to fetch the ad when the home page response succeeds.
	 */
	final Activity hostActivity;

	LoginResponseHandler(String authToken, LoginHelper.LoginListener listener,
			Activity activity, AuthRequest loginRequest,
			Activity hostActivity) {
		this.authToken = authToken;
		this.listener = listener;
		this.activity = activity;
		this.loginRequest = loginRequest;
		this.hostActivity = hostActivity;
	}

	/**
	 * Every LoginResponse2 code except 0 checks isCancelled first; a cancelled listener gets
	 * onError and the chain stops.
	 */
	@Override
	public boolean onResponse(BaseResponse2 baseResponse2,
			RequestChain requestChain) {
		if (baseResponse2 instanceof LoginResponse2) {
			LoginResponse2 loginResponse2 = (LoginResponse2) baseResponse2;
			switch (baseResponse2.getErrorCode()) {
			case 0: {
				String loginUser = loginResponse2.loginInfo.loginUser;
				LoginHelper.saveOrgCode(loginResponse2);
				int subLogin = loginResponse2.loginInfo.networkOrgTreeInfo;
				// Later requests in this chain go to the server URL from loginInfo.
				HttpRemoter.setEmpServerUrl(loginResponse2.loginInfo.url);

				String cleanUserName = ShellUtils.desEncryptAlt(loginUser,
						LoginHelper.sessionPrefs.getCredential());

				LoginRequest loginRequest = new LoginRequest();

				loginRequest.setEid(LoginHelper.resolveUserName());
				loginRequest.setAppClientId(LoginHelper.sessionPrefs
						.getAppClientId());
				loginRequest.setDeviceId(LoginHelper.sessionPrefs
						.getDeviceInfo());
				loginRequest.setDeviceType(AppUtils.DeviceUtils
						.getDeviceModel());
				loginRequest.setUserName(loginUser);
				loginRequest.setPassword(cleanUserName);
				loginRequest.setToken(this.authToken);
				// Stored before queuing so that the HomePageResponse step can read loginInfo back
				// from the chain.
				requestChain.getAttributes().put("authResponse",
						loginResponse2);

				AuthTokenRequest homePageRequest = new AuthTokenRequest();
				// Carries HttpRemoter.openToken, which the LoginResponse success step set earlier
				// in this chain.
				homePageRequest.setOpenToken(HttpRemoter.openToken);
				homePageRequest.setDeviceId(LoginHelper.sessionPrefs
						.getDeviceInfo());
				homePageRequest.setAppClientId(LoginHelper.sessionPrefs
						.getAppClientId());
				homePageRequest.setDeviceToken(LoginHelper.sessionPrefs
						.getDeviceToken());
				requestChain.addRequest(homePageRequest, new HomePageResponse());

				return true;
			}
			// Records a failure trace and reports the error message to analytics, then either
			// tells the listener or shows the error, depending on shouldSkipDialog.
			case 1:
			case 4:
			case 6:
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					return false;
				}
				LoginHelper
						.traceLoginResult(this.activity, false);
				AnalyticsHelper.reportError(this.activity,
						baseResponse2.getErrorMessage());
				if (this.listener.shouldSkipDialog()) {
					this.listener.onError(baseResponse2);
				} else {
					DialogHelper.showMessage(this.activity,
							baseResponse2.getError());
				}
				return false;
			case 2:
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					return false;
				}
				// Code 2 only shows the error. The dialog's button does nothing more, and no
				// failure trace is recorded.
				DialogHelper.showMessageDialog(
						this.activity,
						baseResponse2.getError(),
						new NoOpClickListener(this));
				return false;
			case 3:
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					return false;
				}
				LoginHelper.showLoadingError(this.activity,
						loginResponse2);
				return false;
			// Code 5 requires verification. A LoginValidateRequest built from authInfo and
			// sessionPrefs is passed to onCodeRequested before it is queued.
			case 5: {
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					return false;
				}
				String userName = loginResponse2.authInfo.loginUser;

				LoginValidateRequest loginValidateRequest = new LoginValidateRequest();
				loginValidateRequest.setUserName(userName);
				loginValidateRequest.setPassword(ShellUtils.desEncryptAlt(userName, LoginHelper.sessionPrefs.getCredential()));
				loginValidateRequest.setAppClientId(LoginHelper.sessionPrefs.getAppClientId());
				loginValidateRequest.setSsoToken(LoginHelper.sessionPrefs.getAuthUrl());
				loginValidateRequest.setSsoTokenType(LoginHelper.sessionPrefs.getPrimaryUrl());

				this.listener.onCodeRequested(loginValidateRequest);

				requestChain.getAttributes().put(
						"authResponse", loginResponse2);
				// Follow-up requests go to the URL from authInfo, not loginInfo.
				HttpRemoter
						.setEmpServerUrl(loginResponse2.authInfo.url);
				requestChain.addRequest(loginValidateRequest,
						new EmptyResponseHandler());
				return true;
			}
			case 7:
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					return false;
				}
				// Code 7 opens the terms screen with the sign state and the AuthRequest's user
				// name, and ends the chain here.
				LoginHelper.startTosActivity(
						this.activity,
						loginResponse2.signedInfo.signed,
						this.loginRequest.getUserName());
				return false;
			default:
				// Other codes are handled like any other unexpected response below
				break;
			}
		}

		boolean keepChaining;
		// EmptyResponseHandler is the reply to the LoginValidateRequest queued for code 5.
		if (baseResponse2 instanceof EmptyResponseHandler) {
			if (!baseResponse2.isSuccessful()) {
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					keepChaining = false;
				} else {
					if (this.listener.shouldSkipDialog()) {
						this.listener.onError(baseResponse2);
					} else {
						// The message is a fixed Chinese prefix saying that user verification
						// failed, followed by the error.
						DialogHelper.showMessage(
								this.activity,
								"用户验证失败：原因：" + baseResponse2.getError());
					}
					LoginHelper
							.traceLoginResult(this.activity, false);
					keepChaining = false;
				}
			} else {
				this.listener.onCodeVerified((EmptyResponseHandler) baseResponse2);
				// Reads the LoginResponse2 saved by code 5. licencePolicy 1 queues device licence
				// binding, 2 asks the user for text that ResultCallback sends as a licence
				// application, and any other value ends the chain.
				LoginResponse2 loginResponse2 = (LoginResponse2) requestChain.getAttributes().get("authResponse");
				switch (loginResponse2.authInfo.licencePolicy) {
				case 1: {
					BindLicenceRequest request = new BindLicenceRequest();
					request.setCust3gNo(LoginHelper.sessionPrefs.getAccountId());
					request.setUserName(LoginHelper.sessionPrefs.getUserName());
					request.setDeviceId(LoginHelper.sessionPrefs.getDeviceInfo());
					request.setOpToken(loginResponse2.authInfo.opToken);
					this.listener.onSessionRequested(request);
					requestChain.addRequest(request,
							new BindLicenceResponse());
					keepChaining = true;
					break;
				}
				case 2:
					if (this.listener.isCancelled()) {
						this.listener.onError(baseResponse2);
						keepChaining = false;
						break;
					}
					if (this.listener.shouldSkipDialog()) {
						this.listener.onError(baseResponse2);
					} else {
						DialogHelper.showInputDialog(this.activity, new ResultCallback(this));
					}
					keepChaining = false;
					break;
				default:
					keepChaining = false;
					break;
				}
			}
		} else if (baseResponse2 instanceof BindLicenceResponse) {
			// After binding succeeds, the held AuthRequest is sent again and expects a
			// LoginResponse2. Here onError runs before the cancel check, so it fires in both
			// cases.
			if (!baseResponse2.isSuccessful()) {
				this.listener.onError(baseResponse2);
				if (this.listener.isCancelled()) {
					keepChaining = false;
				} else {
					DialogHelper.showMessage(
							this.activity, baseResponse2.getError());
					LoginHelper
							.traceLoginResult(this.activity, false);
					keepChaining = false;
				}
			} else {
				this.listener
						.onProfileLoaded((BindLicenceResponse) baseResponse2);
				this.loginRequest.setCust3gNo(LoginHelper.sessionPrefs.getAccountId());
				this.loginRequest
						.setUserName(LoginHelper.sessionPrefs.getUserName().replace("test/", "").replace("dev/", ""));
				this.loginRequest
						.setDeviceId(LoginHelper.sessionPrefs.getDeviceInfo());
				this.loginRequest.setMemo("");
				requestChain.addRequest(this.loginRequest,
						new LoginResponse2());
				keepChaining = true;
			}
		} else if (baseResponse2 instanceof LoginResponse) {
			// LoginResponse answers the first LoginRequest sent by LoginHelper.
			if (!baseResponse2.isSuccessful()) {
				if (this.listener.isCancelled()) {
					this.listener.onError(baseResponse2);
					keepChaining = false;
				} else {
					LoginHelper
							.traceLoginResult(this.activity, false);
					// Even on failure, a returned open id is stored and pushed into CurrentUser
					// through updateOpenId.
					String openId = ((LoginResponse) baseResponse2).getOpenId();
					if (!TextUtils.isEmpty(openId)) {
						LoginHelper.sessionPrefs.setOpenId(openId);
						LoginHelper.updateOpenId();
					}
					this.listener.onError(baseResponse2);
					keepChaining = false;
				}
			} else {
				LoginResponse loginResponse = (LoginResponse) baseResponse2;
				LoginHelper.sessionPrefs
						.setSessionKey(loginResponse.getEid());
				LoginHelper.sessionPrefs
						.setOpenUser(loginResponse.isEnabledLanguage());
				// A language change resets the group fetch time before the stored language and the
				// application language are switched.
				if(!UserPrefs.getLanguageCode().equals(loginResponse.getLanguage())){
					Cache.resetGroupFetchTime();
					UserPrefs.setLanguageCode(loginResponse.getLanguage());
					EContactApplication.getInstance().setLanguage(loginResponse.getLanguage());
				}
				UserPrefs.setOpenId(loginResponse.getOpenId());
				LoginHelper.sessionPrefs
						.setPartnerType(loginResponse.getPartnerType());
				LoginHelper.profileStore
						.setPartnerType(loginResponse.getPartnerType());
				// The same token goes to the session and to HttpRemoter, so the later
				// AuthTokenRequest carries it.
				if (!StringUtil.isBlank(this.authToken)) {
					LoginHelper.sessionPrefs
							.setOpenToken(this.authToken);
					HttpRemoter
							.setOpenToken(this.authToken);
				} else {
					LoginHelper.sessionPrefs
							.setOpenToken(loginResponse.getToken());
					HttpRemoter
							.setOpenToken(loginResponse.getToken());
				}
				HttpRemoter
						.setCustomer3gNo(loginResponse.getEid());
				
				// A blank eid keeps the stored account id, yet the latest customer number is saved
				// even when it is blank.
				if(!StringUtil.isBlank(loginResponse.getEid())){
					LoginHelper.sessionPrefs
				    .resetAccountId(loginResponse.getEid());
			    }
				LoginHelper.tokenStore
						.saveLatestCustomerNo(loginResponse.getEid());
				LoginHelper.sessionPrefs.setOutId(loginResponse.getOid());
				LoginHelper.sessionPrefs
						.setOpenBizId(loginResponse.getBizId());
				LoginHelper.sessionPrefs
						.setOpenGender(loginResponse.getGender());
				LoginHelper.sessionPrefs.setOpenName(loginResponse
						.getName());
				LoginHelper.sessionPrefs.setOpenPhotoUrl(loginResponse
						.getPhotoUrl());
				LoginHelper.sessionPrefs
						.setOpenId(loginResponse.getOpenId());
				LoginHelper.sessionPrefs.setOrgId(loginResponse
						.getOrgId());
				LoginHelper.sessionPrefs
						.setOpenCompanyName(loginResponse
								.getCompanyName());

				// Data is kept only for logins started without a token; saveUserInfo later saves
				// it as the master account.
				if (!StringUtil.isBlank(loginResponse.getData()) && !loginResponse.isTeamAccount()) {
					LoginHelper.sessionPrefs.setData(loginResponse
							.getData());
				}

				// Refreshes the held AuthRequest from sessionPrefs, whose account id may have just
				// been reset to the eid, then queues it.
				this.loginRequest.setCust3gNo(LoginHelper.sessionPrefs.getAccountId());
				this.loginRequest
						.setUserName(LoginHelper.sessionPrefs.getUserName().replace("test/", "").replace("dev/", ""));
				this.loginRequest
						.setDeviceId(LoginHelper.sessionPrefs.getDeviceInfo());
				this.loginRequest.setMemo("");
				requestChain.addRequest(this.loginRequest,
						new LoginResponse2());
				keepChaining = true;
			}
		} else if (baseResponse2 instanceof HomePageResponse) {
			if (!baseResponse2.isSuccessful()) {
				if (listener.isCancelled()) {
					listener.onError(baseResponse2);
					keepChaining = false;
				} else {
					LoginHelper.traceLoginResult(this.activity,
							false);
					listener.onError(baseResponse2);
					keepChaining = false;
				}
			} else {
				// On success, the index ad is fetched, the application handles the response,
				// everything is saved and then the listener is asked.
				AdCache.fetchAd(hostActivity, "index");
				((EContactApplication) this.activity
						.getApplication())
						.handleLoginResponse(
								(HomePageResponse) baseResponse2);
				// Set by code 0, the only path that queues the home page request, so loginInfo is
				// present.
				LoginResponse2 loginResponse2 = (LoginResponse2) requestChain
						.getAttributes().get("authResponse");
				LoginHelper.saveUserInfo(
						loginResponse2.loginInfo,
						(HomePageResponse) baseResponse2);
				boolean completed = this.listener.onAuthSuccess(
						loginResponse2, null);
				if (!completed) {
					keepChaining = true;
				} else {
					this.listener.onError(baseResponse2);
					keepChaining = false;
				}
			}
		} else {
			// onError fires before the cancel check, and the error dialog follows only when the
			// listener is not cancelled.
			this.listener.onError(baseResponse2);
			if (this.listener.isCancelled()) {
				keepChaining = false;
			} else {
				String error = baseResponse2.getError();
				DialogHelper.showMessage(
						this.activity, error);
				keepChaining = false;
			}
		}

		return keepChaining;
	}
}
