/*
 * Background worker that takes a JSON string from the message extra, reads its cmd field and runs
 * the matching update. The updates cover organization, session, contact, remote-info,
 * public-account and group-exit calls on ActivityNavigator, auth-failure logout, kick-out
 * handling, light-app refresh and local data clearing. IntentService runs queued intents one at a
 * time on its single worker thread, so these handlers do not overlap. Most branches pass the
 * message's lastUpdateTime straight on, while kickOut and clearData first compare it with a stored
 * time. JSON errors and any other exception are caught and logged through PushUtils.log, so one
 * bad message does not stop the service.
 */
package com.melvenix.android.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melvenix.android.model2.EmptyModelB;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.ui.fragment.XTApplicationFragment;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCommonMsgService extends IntentService {

	public GetCommonMsgService() {
		// The name given to IntentService is used for its worker thread.
		super("com.melvenix.android.push.GetCommonMsgService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String resp = intent.getStringExtra("message");
			// Intents with no message extra, or an empty one, and messages with no cmd are dropped
			// without logging.
			if (!TextUtils.isEmpty(resp)) {
				try {
					JSONObject json = new JSONObject(resp);

					String cmd = json.optString("cmd");

					if (!TextUtils.isEmpty(cmd)) {

						// optString yields an empty string for a missing key, so handlers receive
						// an empty lastUpdateTime rather than null.
						String lastUpdateTime = json
								.optString("lastUpdateTime");
						if (cmd.equals("extMessage")
								|| cmd.equals("extMessageRead")) {

						} else if (cmd.equals("messageRead")) {

							ActivityNavigator.checkOrganizationUpdate(null,
									lastUpdateTime);

						} else if ("todomessageDel".equals(cmd)) {
							ActivityNavigator.refreshSessionData(null,
									lastUpdateTime);

						} else if ("addressbook".equals(cmd)) {

							// Contact changes are broadcast only when needsMessageUpdate reports
							// that this time calls for an update.
							if (ActivityNavigator.needsMessageUpdate(this,
									lastUpdateTime)) {
								ActivityNavigator.broadcastRecentContactsChanged(this);
							}
						} else if ("mCloudParam".equals(cmd)) {

							ActivityNavigator.loadRemoteInfo(null,
									lastUpdateTime);

						} else if ("pubAcctChange".equals(cmd)) {
							String pubAcctIds = json.optString("pubAcctIds");
							ActivityNavigator.updateMessageService(this,
									lastUpdateTime, pubAcctIds);

						} else if ("appSub".equals(cmd)) {

						} else if ("exitGroup".equals(cmd)) {
							// A missing isDissolve key reads as false.
							boolean isDisSolve = json.optBoolean("isDissolve");
							ActivityNavigator.updateSyncStatus(lastUpdateTime,
									isDisSolve);
						} else if ("exitExtGroup".equals(cmd)) {

						} else if ("extSystemMsg".equals(cmd)) {// 系统消息更新
							// Each msgFromSystem entry must be an object with a non-empty system
							// name and a msg object. Entries that fail any of these are skipped.
							JSONArray arry = json
									.optJSONArray("msgFromSystem");

							if (arry != null && arry.length() > 0) {
								for (int i = 0; i < arry.length(); i++) {
									JSONObject jo = arry.optJSONObject(i);
									if (jo != null) {
										String system = jo.optString("system");
										JSONObject msg = jo.optJSONObject("msg");
										if (!TextUtils.isEmpty(system)
												&& msg != null) {
											if (system.equals("pub")) {// 公共号信息更新

											} else if (system.equals("open")) {// 开放平台信息更新

												String lastExtContactTSfromPush = msg
														.optString("extContact_change_updateTime");



												String changeNotice = msg.optString("userNetworkChangeNotice");
												if(!StringUtil.isNullOrBlank(changeNotice)){

												}

											} else if (system
													.equals("open_ext_apply")) {
												// 外部联系人申请信息更新

												int lastVersion = msg
														.optInt("extContact_apply_change_number");

											} else if (system.equals("todo")) {
												// 待办 更新
												long lastUpdateTs = msg
														.optLong("updatetime");

											} else if (system
													.equals("application")) {// 应用信息更新
												long lastUpdateTs = msg
														.optLong("company_opened_updatetime");
												Log.d("GetCommonMsgService",
														lastUpdateTs + "");
											}

										}
									}
								}
							}
						} else if ("auth".equals(cmd)) {

							// A missing success key reads as false, so any auth reply without
							// success true is handled as a failure. When data.erase is true, only
							// broadcastLogout is called. Otherwise HTTP calls are disabled, the
							// push state is marked unable and the app returns home. Both paths
							// then stop the group-list and common-message services.
							boolean isSuccess = json.optBoolean("success");
							if (!isSuccess) {

								JSONObject data = json.optJSONObject("data");
								boolean isErasePerson = false;
								if (data != null) {
									isErasePerson = data.optBoolean("erase");
								}

								String error = json.optString("error");

								if (!isErasePerson) {
									HttpRemoter.setEnabled(false);
									PushStatus.setStateUnable();
									ActivityNavigator.returnToHomeAfterLogout(
											this, error);

								} else {
									ActivityNavigator.broadcastLogout(this,
											error);

								}
								PushUtils.stopGetGroupListService(this);
								PushUtils.stopGetCommonMsgService(this);
							}
						} else if ("kickOut".equals(cmd)) {

							String updateTime = json
									.optString("lastUpdateTime");
							String localTime = ShellPreferences2.getInstance()
									.getKickoutTime();
							// Times are compared as strings, so lexical order must match time
							// order. For example, "100" sorts below "99", so times need one
							// fixed-width format.
							if (updateTime.compareTo(localTime) > 0) {
								boolean isKickout = ShellPreferences2
										.getInstance().isKickout();
								// The newer time is stored before acting, so a repeat of the same
								// kickOut message fails the comparison. If the kickout flag was
								// set, it is cleared with no broadcast; otherwise the logout
								// broadcast is sent.
								ShellPreferences2.getInstance().setKickoutTime(
										updateTime);
								if (isKickout == true) {
									ShellPreferences2.getInstance().setKickout(
											false);
								} else {
									sendBroadcast(new Intent(
											"com.dornemex.xt.user.logout"));

								}
							}
						} else if ("lightAppUpdate".equals(cmd)) {
							// While the application fragment is resumed, an EmptyModelB event is
							// posted on the bus; otherwise GroupRemoteManager fetches user info.
							// Enterprise info is synced in both cases.
							if (XTApplicationFragment.isFragmentResumed) {
								BusProvider.post(new EmptyModelB());
							} else {
								GroupRemoteManager.getInstance().fetchUserInfo();
							}
							
							LoginHelper.syncEnterpriseInfo();
						} else if ("clearData".equals(cmd)) {
							String updateTime = json
									.optString("lastUpdateTime");
							String dataType = json.optString("dataType");
							String localTime = ShellPreferences2.getInstance()
									.getLastClearDataUpdateTime();
							// Only a clearData time that sorts after the last handled one is
							// processed. The time is saved only when it is not blank, and the
							// command is logged before any clearing.
							if (updateTime.compareTo(localTime) > 0) {
								if (!StringUtil.isBlank(updateTime)) {
									ShellPreferences2
											.getInstance()
											.setLastClearDataUpdateTime(
													updateTime);
								}

								FileUtil.writeStringToFile(
										FileUtil.logDir + "errors.log",
										"socket start clear all data command:"
												+ json.toString() + ",oldTime:"
												+ localTime, true);

								if ("all".equals(dataType)) {
									try {
										FileUtil.writeStringToFile(
												FileUtil.logDir + "errors.log",
												"socket start clear all data···",
												true);
									} catch (Exception e) {
										FileUtil.writeStringToFile(FileUtil.logDir
												+ "errors.log",
												"socket start clear data result:"
														+ e.getMessage(), true);
										e.printStackTrace();
									} finally {
										FileUtil.writeStringToFile(
												FileUtil.logDir + "errors.log",
												"socket start clear data result:reset time line,and query",
												true);
										// Resets the current account's stored group fetch time,
										// which GetGroupListService compares against, then resends
										// the initial push commands.
										Cache.saveGroupFetchTime(
												ShellSession.getInstance()
														.getAccountId(), "");

										PushStatus.sendInitialCommands();

									}

								} else if ("todo".equals(dataType)) {
									// 删除本地存储
									StoreManager
											.getInstance()
											.getWritableDatabase()
											.delete("TodoMsgStatusCacheItem",
													null, null);
									StoreManager.getInstance()
											.getWritableDatabase()
											.execSQL(TodoMsgStatusCacheItem.DUMY
													.getCreateSQL());
								}

							}
						}
					}
				} catch (JSONException e) {
					PushUtils.log("receiveMessage JSONException == "
							+ e.getMessage());
				} catch (Exception e) {
					PushUtils.log("receiveMessage Exception == "
							+ e.getMessage());
				}
			}
		}

	}

}
