/*
 * Background job run through AsyncExecutor: run passes each command cached in PushUtils.cmdCache
 * to dispatchCmd again. Both success and fail schedule the next check-command alarm 30 seconds
 * out, so the replay repeats whether the pass succeeds or fails.
 */
package com.melvenix.android.push;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.Set;

import org.json.JSONObject;

final class CheckCmdCallback extends AsyncExecutor.Callback {

	public void onCheckFailed(String params, AbsException e) {
		PushUtils.startCheckCmdAlarm();
	}

	public void onCheckSuccess(String params) {
		PushUtils.startCheckCmdAlarm();
	}

	public void runCheckCmds(String params) throws AbsException {

		// Reads the shared table directly; requestCheckCmd starts this job only when the cache
		// exists and is non-empty.
		Set<String> keys = PushUtils.cmdCache.keySet();
		PushUtils.log("checkCmd --------- " + PushUtils.cmdCache.size());
		for (String key : keys) {
			JSONObject cmdObject = PushUtils.cmdCache.get(key);
			PushUtils.dispatchCmd(cmdObject);
		}
	}

	@Override
	public void fail(Object params, AbsException e) {
		onCheckFailed((String) params, e);
	}

	@Override
	public void run(Object params) throws AbsException {
		runCheckCmds((String) params);
	}

	@Override
	public void success(Object params) {
		onCheckSuccess((String) params);
	}
}
