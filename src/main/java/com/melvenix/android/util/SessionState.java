package com.melvenix.android.util;

import com.melvenix.android.model.LoginResponse;

/**
 * Process-wide, in-memory holder of the logged-in account, user id, session key and connection
 * flag. Nothing here is persisted.
 */
public class SessionState {
	private static SessionState instance;
	public static boolean featureOn = true;
	public static boolean featureOff = false;

	private LoginResponse account;
	private boolean connected;

	private String userId;
	private String sessionKey;

	/**
	 * The static synchronized method already holds the SessionState.class lock. The inner block
	 * re-enters that same lock, so only one instance is ever created.
	 */
	public synchronized static SessionState getInstance() {
		if (instance == null) {
			synchronized (SessionState.class) {
				instance = new SessionState();
			}
		}
		return instance;
	}

	/**
	 * @return the account
	 */
	public LoginResponse getAccount() {
		return account;
	}

	/**
	 * @return the connected
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the sessionKey
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount(LoginResponse account) {
		this.account = account;
	}

	/**
	 * @param connected
	 *            the connected to set
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param sessionKey
	 *            the sessionKey to set
	 */
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
}
