/*
 * Process-wide singleton that coordinates shared document playback for the current group. addInfo
 * stores an access code and password per group id. joinPlay looks up the current group's entry,
 * arms a timeout timer and asks the controller to join. Controller callbacks go through
 * PlayEventHandler, which updates playing, currentInfo and sharingTip. closeShare queries the
 * controller and schedules ResetShareTask to clear state after joinTimeout unless a state change
 * arrives first, while finishShareplay and finishAgoraShare tear down at once. joinPlay,
 * startPlay, closeShare, exitIfPlaying and both finish methods do nothing while enabled is false.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.norvavio.moffice.shareplay.exception.ShareplayException;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.agvoice.Agora;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareplayManager {
	/**
	 * getInstance sets this back to true on every call, so a disable lasts only until the next
	 * getInstance.
	 */
	public static boolean enabled = true;
	/**
	 * Keyed by group id. addInfo overwrites an existing entry, and removeInfo or getInfo with a
	 * null id does nothing.
	 */
	private ArrayMap<String, PlayInfo> infoMap = new ArrayMap();
	cn.norvavio.moffice.shareplay.ShareplayController player;
	/**
	 * Milliseconds, used both as the join timer delay and as the wait in ResetShareTask.
	 */
	int joinTimeout = 6000;
	private AtomicBoolean joining = new AtomicBoolean(false);
	PlayListener playListener;
	/**
	 * -1 means no ResetShareTask is pending. The task and the onStateChanged handler reset it to -1.
	 */
	int requestId = -1;
	/**
	 * Set by the onStateChanged handler. It stops a pending ResetShareTask from clearing state.
	 */
	boolean stopped = false;
	String sharingTip;
	private static ShareplayManager instance;
	AtomicBoolean playing = new AtomicBoolean(false);
	/**
	 * Guards closeShare against re-entry while a close is being set up.
	 */
	private AtomicBoolean resetting = new AtomicBoolean(false);
	PlayInfo currentInfo;
	private Context mContext = DeviceInfo.getAppContext();
	/**
	 * Created lazily by joinPlay. The handler and finishShareplay cancel it and set it to null,
	 * because a cancelled Timer cannot schedule new tasks; the next join then builds a fresh one.
	 */
	Timer mTimer;

	final boolean initPlayer() {

		// Returns false while disabled. Otherwise it builds the controller once, with
		// PlayEventHandler as its callback, and reuses it after that.
		if (!enabled) {
			return false;
		}
		if (player == null) {
			PlayEventHandler handler = new PlayEventHandler(this);
			player = new cn.norvavio.moffice.shareplay.impl.ShareplayControllerImpl(mContext,
					handler);
		}
		return true;
	}

	public static synchronized ShareplayManager getInstance() {
		if (instance == null) {
			synchronized (ShareplayManager.class) {
				instance = new ShareplayManager();
				instance.initPlayer();
				instance.mContext = DeviceInfo.getAppContext();
			}
		}
		enabled = true;
		return instance;
	}

	public PlayInfo getCurrentInfo() {
		return currentInfo;
	}

	public synchronized AtomicBoolean getJoiningFlag() {
		return joining;
	}

	public synchronized String getSharingTip() {
		return sharingTip;
	}

	public static boolean checkInstalled(final Activity activity,
			final boolean finishOnConfirm) {
		boolean result = true;
		// Returns true at once if the package is installed. Otherwise it shows a two-button prompt
		// and returns false right away; the choice is handled later by CancelClickListener or
		// InstallClickListener.
		if (!AppUtils.isPackageInstalled(activity, "cn.norvavio.moffice_eng")) {
			String appName = "金山WPS";
			String tipsText = String.format("你尚未安装%s,是否下载安装?", new Object[] {
					appName });

			DialogUtils.createTwoButtonDialog(activity, "温馨提示", tipsText,
					"取消", new CancelClickListener(finishOnConfirm, activity),
					"确定", new InstallClickListener(activity, finishOnConfirm));

			result = false;
		}
		return result;
	}

	public void joinPlay() {
		if (!enabled) {
			return;
		}
		PlayInfo info = getInfo(Agora.getInstance().getGroupId());
		// Without stored info for the current group there is nothing to join, so no timer is
		// armed.
		if (info == null) {
			return;
		}
		final String code = info.accessCode;
		final String psw = info.password;
		DebugLog.debug("WPSShare", "joinPlay code=" + code);
		try {
			if (player == null) {
				initPlayer();
			}
			if (mTimer == null) {
				mTimer = new Timer();
			}
			// The timer is scheduled before the join call. closeShare then runs after joinTimeout
			// unless the onStateChanged handler or finishShareplay cancels it first.
			TimerTask timerTask = new JoinTimeoutTask(ShareplayManager.this);
			mTimer.schedule(timerTask, joinTimeout);
			player.joinShareplay(code, psw);
		} catch (ShareplayException e) {
			DebugLog.debug("WPSShare", "joinPlay exception=" + e);
			removeInfo(Agora.getInstance().getGroupId());
			if (playListener != null) {
				playListener.onJoinError(e);
			}
		} catch (Exception e) {
			DebugLog.debug("WPSShare", "joinPlay exception=" + e);
			removeInfo(Agora.getInstance().getGroupId());
			if (playListener != null) {
				playListener.onJoinError(e);
			}
			// Unlike a ShareplayException, any other failure also drops the controller, so the
			// next call rebuilds it through initPlayer.
			if (player != null) {
				player = null;
			}
		}
	}

	public boolean exitIfPlaying() {
		if (!enabled) {
			return false;
		}
		if (playing.get()) {
			if (player != null) {
				try {
					// Errors from bringing the controller forward are ignored, so closeShare still
					// runs.
					player.bringToFront();
				} catch (Exception e) {
				}
			}
			closeShare();
			// True means a share was playing and a close was requested; the state clears
			// asynchronously.
			return true;
		}
		return false;
	}

	public void closeShare() {
		if (!resetting.get()) {
			if (!enabled) {
				return;
			}
			if (player == null) {
				initPlayer();
			}
			resetting.set(true);

			try {
				// Cleared so a later onStateChanged event can mark the reset as superseded.
				stopped = false;
				player.checkShareplayState();
			} catch (Exception e) {
			}
			// Resets the share state after joinTimeout unless a state change arrives first
			if (requestId == -1) {
				// Only one reset is pending at a time. While requestId is set, further calls just
				// query the controller state again.
				requestId = AsyncExecutor.executeDefault(null,
						new ResetShareTask(ShareplayManager.this));
			}
			resetting.set(false);
		}
	}

	public void setPlayListener(PlayListener listener) {
		playListener = listener;
	}

	public void startPlay(String fileUri) {
		if (!enabled) {
			return;
		}
		AsyncExecutor.executeDefault(null, new StartPlayTask(
				ShareplayManager.this, fileUri));
	}

	public void finishAgoraShare(String groupNo) {
		if (!enabled) {
			return;
		}
		DebugLog.debug("WPSShare", "finishAgoraShare");
		finishShareplay(groupNo);
		if (player != null) {
			try {
				// finishShareplay runs first, so state is cleared while the controller still
				// exists. Dispose errors are ignored, and the controller is dropped so initPlayer
				// recreates it.
				player.dispose();
			} catch (Exception e) {
			}
			player = null;
		}
	}

	public void finishShareplay(String groupNo) {
		if (!enabled) {
			return;
		}
		DebugLog.debug("WPSShare", "finishShareplay");
		if (player != null) {
			try {
				player.stopFileDeletion();
			} catch (Exception e) {
			}
		}
		// Clears state immediately, without waiting for a callback, then cancels any pending reset
		// and the join timer.
		playing.set(false);
		currentInfo = null;
		if ("我正在共享文件".equals(sharingTip)) {
			setSharingTip("");
		}
		removeInfo(groupNo);
		AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	public void removeInfo(String id) {
		if (id == null) {
			return;
		}
		infoMap.remove(id);
	}

	public PlayInfo getInfo(String id) {
		if (id == null) {
			return null;
		}
		return infoMap.get(id);
	}

	public synchronized void setSharingTip(String tip) {
		sharingTip = tip;
	}

	public void addInfo(String id, String code, String psw) {
		PlayInfo info = new PlayInfo();
		info.accessCode = code;
		info.password = psw;
		// Replaces any earlier code and password stored under the same id.
		infoMap.put(id, info);
	}

	public static abstract interface PlayListener {
		public abstract boolean onJoinSuccess(String id, String code,
				String password);

		public abstract boolean onSharePlayEnd(String id, PlayInfo info);

		public abstract void onJoinError(Exception e);

		public abstract void onStartError(Exception e);
	}

	/**
	 * Inner, non-static class, so each instance is made from a manager, as with owner.new
	 * PlayInfo() in the handler.
	 */
	public class PlayInfo {
		public String accessCode;
		public String password;

		public PlayInfo() {
		}
	}
}
