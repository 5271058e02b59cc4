package cn.norvavio.moffice.demo.client;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.util.FileCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import cn.norvavio.moffice.ipc.ActionType;
import cn.norvavio.moffice.ipc.AllowChangeCallBack;
import cn.norvavio.moffice.ipc.EventParams;
import cn.norvavio.moffice.ipc.OfficeAuthorization;
import cn.norvavio.moffice.ipc.OfficeEventListener;
import cn.norvavio.moffice.ipc.OfficeInputStream;
import cn.norvavio.moffice.ipc.OfficeOutputStream;
import cn.norvavio.moffice.ipc.OfficeServiceClient;

/**
 * The app's end of the office suite link. The screens start it before they bind the suite's
 * service; the suite binds here to ask who the caller is, which actions it may offer on the
 * document (none that change it in read-only mode), and to stream documents in and out (the
 * app's encrypted files reach the suite only this way).
 */
public class MOfficeClientService extends Service {
	private static final String TAG = "MOfficeClientService";

	/** Sent to this app only, for every event the suite reports; extras name, args, data. */
	public static final String ACTION_OFFICE_EVENT = "cn.norvavio.moffice.demo.client.OFFICE_EVENT";

	static final int VERSION = 1;

	/** The office suite's packages: only they may stream the app's files. */
	private static final List<String> OFFICE_PACKAGES = Arrays.asList("com.kingsoft.moffice_pro",
			"cn.norvavio.moffice_eng");

	private static final EnumSet<ActionType> EDIT_ACTIONS = EnumSet.of(ActionType.AT_SAVE,
			ActionType.AT_SAVEAS, ActionType.AT_CUT, ActionType.AT_PASTE, ActionType.AT_EDIT_TEXT,
			ActionType.AT_EDIT_PICTURE, ActionType.AT_EDIT_SHAPE, ActionType.AT_EDIT_CHART,
			ActionType.AT_EDIT_REVISION);

	AllowChangeCallBack allowChangeCallBack;

	private final OfficeAuthorization authorization = new OfficeAuthorization.Stub() {
		@Override
		public int authorize(String[] info) throws RemoteException {
			if (info == null || info.length == 0) {
				return -1;
			}
			info[0] = getPackageName();
			return 0;
		}
	};

	private final OfficeEventListener eventListener = new OfficeEventListener.Stub() {
		@Override
		public boolean checkAction(String appID, ActionType action) throws RemoteException {
			return action != null && !(isReadOnly() && EDIT_ACTIONS.contains(action));
		}

		@Override
		public int getVersion() throws RemoteException {
			return VERSION;
		}

		@Override
		public int openInputStream(OfficeInputStream inputstream, String path) throws RemoteException {
			if (!fromOffice()) {
				return -1;
			}
			// a save over a file stored scrambled (see sendFile) is scrambled again, with its mark
			String mark = Md5.md5(getPackageName());
			boolean scrambled = path != null && mark.equals(FileCrypto.readFileTail(path, mark.length()));
			int saved = saveStream(inputstream, path);
			if (saved == 0 && scrambled) {
				try {
					FileCrypto.scrambleFileAndRename(path, getPackageName());
				} catch (Exception e) {
					Log.w(TAG, "scrambling " + path + " failed", e);
					return -1;
				}
			}
			return saved;
		}

		@Override
		public int setOutputStream(String path, OfficeOutputStream outputstream) throws RemoteException {
			return fromOffice() ? sendFile(path, outputstream) : -1;
		}

		@Override
		public boolean isEventAllowed(String appID, EventParams evtParams) throws RemoteException {
			ActionType action = actionOf(evtParams == null ? null : evtParams.name);
			return evtParams != null && (action == null || checkAction(appID, action));
		}

		@Override
		public boolean handleEvent(String appID, EventParams evtParams) throws RemoteException {
			if (evtParams == null) {
				return false;
			}
			Intent intent = new Intent(ACTION_OFFICE_EVENT).setPackage(getPackageName());
			intent.putExtra("name", evtParams.name);
			intent.putExtra("args", evtParams.args);
			sendBroadcast(intent);
			return true;
		}

		@Override
		public void notifyEvent(String appID, String data) throws RemoteException {
			sendBroadcast(new Intent(ACTION_OFFICE_EVENT).setPackage(getPackageName()).putExtra("data", data));
		}

		@Override
		public boolean isSupported(String appID, String key) throws RemoteException {
			return queryValue(appID, key) != null || actionOf(key) != null;
		}

		@Override
		public String queryValue(String appID, String key) throws RemoteException {
			if ("ThirdPackage".equals(key)) {
				return getPackageName();
			}
			if ("OpenMode".equals(key)) {
				return isReadOnly() ? "ReadOnly" : "Normal";
			}
			return null;
		}

		/**
		 * For an action name: 1 when allowed, 0 when not; -1 for a key this client does not know.
		 */
		@Override
		public int queryStatus(String appID, String key) throws RemoteException {
			ActionType action = actionOf(key);
			if (action == null) {
				return -1;
			}
			return checkAction(appID, action) ? 1 : 0;
		}

		@Override
		public void setAllowChangeCallBack(AllowChangeCallBack callback) throws RemoteException {
			allowChangeCallBack = callback;
		}
	};

	private final OfficeServiceClient.Stub binder = new OfficeServiceClient.Stub() {
		@Override
		public OfficeAuthorization getAuthorization() throws RemoteException {
			return authorization;
		}

		@Override
		public OfficeEventListener getEventListener() throws RemoteException {
			return eventListener;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Each start comes from a screen about to open a document: the suite is told to ask again
	 * which actions are allowed, since the read-only setting may have changed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AllowChangeCallBack callback = allowChangeCallBack;
		if (callback != null) {
			try {
				callback.onAllowChange();
			} catch (RemoteException e) {
				// the suite went away; it sets a new callback when it binds again
				allowChangeCallBack = null;
			}
		}
		return START_STICKY;
	}

	/**
	 * The service is exported so the suite can bind it; a binder call from any other app is
	 * refused file access.
	 */
	boolean fromOffice() {
		int uid = Binder.getCallingUid();
		if (uid == Process.myUid()) {
			return true;
		}
		String[] packages = getPackageManager().getPackagesForUid(uid);
		if (packages != null) {
			for (String name : packages) {
				if (OFFICE_PACKAGES.contains(name)) {
					return true;
				}
			}
		}
		Log.w(TAG, "file access refused to uid " + uid);
		return false;
	}

	static boolean isReadOnly() {
		return ShellPreferences2.getInstance().isWpsOpenMode();
	}

	static ActionType actionOf(String name) {
		if (name == null) {
			return null;
		}
		for (ActionType action : ActionType.values()) {
			if (action.name().equals(name)) {
				return action;
			}
		}
		return null;
	}

	/** Reads the suite's stream to its end into the file at path: 0 when saved, -1 on failure. */
	static int saveStream(OfficeInputStream in, String path) throws RemoteException {
		if (in == null || path == null) {
			return -1;
		}
		byte[] buffer = new byte[64 * 1024];
		int[] size = new int[1];
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			while (in.read(buffer, size) >= 0 && size[0] > 0) {
				out.write(buffer, 0, size[0]);
			}
			return 0;
		} catch (IOException e) {
			Log.w(TAG, "saving " + path + " failed", e);
			return -1;
		} finally {
			close(out);
		}
	}

	/**
	 * Writes the file at path into the suite's stream: 0 when sent, -1 on failure. A file that ends
	 * with the package hash is stored scrambled (FileCrypto.scrambleFileAndRename) and can only be
	 * opened through the suite, so it is unscrambled into the cache first and that copy is sent.
	 */
	int sendFile(String path, OfficeOutputStream out) throws RemoteException {
		if (out == null || path == null) {
			return -1;
		}
		String mark = Md5.md5(getPackageName());
		File plain = null;
		String source = path;
		if (mark.equals(FileCrypto.readFileTail(path, mark.length()))) {
			plain = new File(getCacheDir(), new File(path).getName());
			try {
				source = FileCrypto.xorFileCopy(path, plain.getPath(), mark.length());
			} catch (Exception e) {
				source = null;
			}
			if (source == null) {
				Log.w(TAG, "decrypting " + path + " failed");
				plain.delete();
				return -1;
			}
		}
		byte[] buffer = new byte[64 * 1024];
		FileInputStream in = null;
		try {
			in = new FileInputStream(source);
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return 0;
		} catch (IOException e) {
			Log.w(TAG, "sending " + path + " failed", e);
			return -1;
		} finally {
			close(in);
			if (plain != null) {
				plain.delete();
			}
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(TAG, "close failed", e);
			}
		}
	}
}
