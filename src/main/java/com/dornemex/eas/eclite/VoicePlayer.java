/*
 * Plays one chat voice message at a time through a single static MediaPlayer, downloading the
 * audio first when it is not on disk. play calls tryPlayCached, which stops any current playback
 * and records the message and callback in static fields. It then either starts playback from a
 * private copy of the file or reports whether a download is pending. When it returns false, play
 * starts a VoiceDownloadTask, which calls tryPlayCached again once the file exists. loadingMsgIds,
 * currentMessage and currentCallback are shared with that task, and audioMode picks the stream
 * type and the speaker or earpiece routing.
 */
package com.dornemex.eas.eclite;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 录音播放器
 */
public class VoicePlayer {
	public interface PlayerCallback extends MediaPlayer.OnCompletionListener {
		void onPlaybackStarted(MediaPlayer player);

		void onPlayPrepare(ChatMessage2 message);

		void onDownloadStart();

		void onDownloadEnd();

		String getPublicId();

		void onCancel();

		void onError();
	}

	/**
	 * The one live player; it is null when nothing is playing, and tryPlayCached and onDestroy
	 * check it to decide whether to release.
	 */
	public static MediaPlayer mediaPlayer;
	/**
	 * Stays set while this message's download runs, so VoiceDownloadTask can tell whether the user
	 * has since asked for another message.
	 */
	public static ChatMessage2 currentMessage;
	public static PlayerCallback currentCallback;
	public static Context context;
	/**
	 * Ids with a download in flight; synchronized because ids are added by play's caller and
	 * removed in onPostExecute.
	 */
	static Set<String> loadingMsgIds = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Requires an active player, since mediaPlayer is used directly; switches audioMode and the
	 * system routing, then restarts the current message.
	 */
	public static void stopAndRoute(Activity activity, AudioManager audioManager, boolean isSpeaker) {
		mediaPlayer.stop();
		if (isSpeaker) {
			// 0 and 2 are the values of AudioManager.MODE_NORMAL and MODE_IN_CALL, the two modes
			// that tryPlayCached routes on.
			setAudioMode(0);
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(isSpeaker);
		} else {
			setAudioMode(2);
			activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			// On API 11 and later, MODE_IN_COMMUNICATION replaces the MODE_IN_CALL set just above.
			if (Build.VERSION.SDK_INT >= 11)
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			audioManager.setSpeakerphoneOn(isSpeaker);
		}
		mediaPlayer.release();
		mediaPlayer = null;
		// mediaPlayer is null at this point, so tryPlayCached skips its stop branch and replays
		// currentMessage from the start with the new routing.
		tryPlayCached(currentMessage, currentCallback);
	}

	/**
	 * 播放器音量状态, 默认为扬声器模式
	 */
	public static int audioMode = AudioManager.MODE_NORMAL;

	public static void play(ChatMessage2 message, PlayerCallback callback, Context context) {
		VoicePlayer.context = context;
		if (message == null)
			return;
		// Example: tapping the message that is playing makes tryPlayCached release it and return
		// true, so playback just stops; a message whose file is missing and not loading gets false
		// and starts a download.
		if (tryPlayCached(message, callback))
			return;
		downloadAndPlay(message, callback);
	}

	/**
	 * 是否正确加载，返回True，则播放，或停止操作或正在下载
	 */
	static boolean tryPlayCached(ChatMessage2 message, PlayerCallback callback) {
		// Any running player is released and its callback gets onCancel, then the thread sleeps
		// 300 ms; errors are ignored, and the fields are cleared regardless.
		if (mediaPlayer != null) {
			ChatMessage2 currentMessage = VoicePlayer.currentMessage;
			try {
				mediaPlayer.release();
				currentCallback.onCancel();
				SystemClock.sleep(300);
			} catch (Exception e) {

			} finally {
				mediaPlayer = null;
				currentCallback = null;
			}
			// Asking again for the message that was playing only stops it; returning true tells
			// play not to download.
			if (currentMessage != null && currentMessage.equals(message))
				return true;
		}
		currentMessage = message;
		currentCallback = callback;
		callback.onPlayPrepare(message);
		File audiofile = new File(MessageFileHelper.getFilePath(message.msgId));
		FileInputStream fis = null;
		File cacheFile = null;
		// With no file on disk, true means a download for this id is already running, so play
		// starts no second one; false sends play to downloadAndPlay.
		if (!audiofile.exists())
			return loadingMsgIds.contains(message.msgId);
		try {
			// The audio is copied to the private file "voice" and played from that copy; each call
			// overwrites the same file.
			FileOutputStream os = AppUtils.getAppContext().openFileOutput("voice", Context.MODE_PRIVATE);
			MessageFileHelper.copyStream(new FileInputStream(audiofile), os);
			cacheFile = AppUtils.getAppContext().getFileStreamPath("voice");
			fis = new FileInputStream(cacheFile);
			mediaPlayer = new MediaPlayer();
			// MODE_NORMAL plays on the music stream, and any other mode plays on the voice-call
			// stream.
			if (audioMode == AudioManager.MODE_NORMAL) {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} else {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			mediaPlayer.setDataSource(fis.getFD());
			// prepare is synchronous, so the file is prepared on the calling thread before start.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(currentCallback);
			mediaPlayer.start();
			currentCallback.onPlaybackStarted(mediaPlayer);
			//设置我这里模式
			Log.e("AudioManager", audioMode + "");
			AudioManager audioManager = (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			// Only MODE_NORMAL and MODE_IN_CALL change the system routing; any other value only
			// picks the stream above.
			if (audioMode == AudioManager.MODE_NORMAL) {//扬声器
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
			} else if (audioMode == AudioManager.MODE_IN_CALL) {//听筒
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			}
			return true;
		} catch (Exception e) {
			DebugLog.info("VoicePlayer", e.getMessage(), e);
			// A file that fails to load is deleted, so play's fallback to downloadAndPlay fetches
			// it again; when VoiceDownloadTask is the caller, the false result is not acted on.
			audiofile.delete();
			currentCallback.onError();
			return false;
		} finally {
			// Runs on both paths: the stream is closed after setDataSource has used it, and the
			// temporary copy is removed.
			if (fis != null)
				try {
					fis.close();
				} catch (Exception e) {
				}
			if (cacheFile != null)
				cacheFile.delete();
		}
	}

	public static int getAudioMode() {
		return audioMode;
	}

	private static void downloadAndPlay(ChatMessage2 message, PlayerCallback callback) {
		// add returns false for an id already present, so a message never gets two download tasks
		// at once.
		if (loadingMsgIds.add(message.msgId)) {
			callback.onDownloadStart();
			new VoiceDownloadTask(callback, message).execute("");
		}
	}

	/**
	 * Forgets the player and the message without releasing the player or calling onCancel, unlike
	 * onDestroy; currentCallback is kept.
	 */
	public static void clear() {
		mediaPlayer = null;
		currentMessage = null;
	}

	public static void setAudioMode(int audioMode) {
		VoicePlayer.audioMode = audioMode;
	}

	//音频焦点管理
	public static class AudioFocusManager {
		public static Context context = null;

		public static AudioManager audioManager = null;

		public static AudioFocusManager instance = null;

		public AudioFocusManager() {

		}

		/**
		 * Each call replaces the static context, but the AudioManager is looked up only once, from
		 * the first context; getInstance must run before requestFocus or abandonFocus.
		 */
		public static AudioFocusManager getInstance(Context ctx) {
			context = ctx;
			if (instance == null) {
				instance = new AudioFocusManager();
			}

			if (audioManager == null) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			}

			return instance;
		}

		/**
		 * 请求获取音频焦点
		 */
		public void requestFocus() {
			// Requests short-term focus on the music stream with no listener, so focus-change
			// events are not received.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}

		/**
		 * 放弃获取音频焦点，这样其他应用的播放器才能获取焦点
		 */
		public void abandonFocus() {
			audioManager.abandonAudioFocus(null);
		}
	}

	/**
	 * 销毁播放器并取消当前播放
	 */
	public static void onDestroy() {
		// Does nothing when no player exists, so a pending download's currentMessage survives and
		// can still play when the download ends.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			if (currentCallback != null)
				currentCallback.onCancel();
			mediaPlayer = null;
			currentMessage = null;
		}
	}
}
