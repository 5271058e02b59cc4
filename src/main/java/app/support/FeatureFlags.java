/*
 * Static helpers that decide, from installed packages, a shell preference and file names, how
 * documents are handled. They report whether the office suite package is present, whether a name
 * has one of the office extensions, and which paths are stored without encryption. The two dialog
 * methods ask the user first and pass the answer to listeners. promptInstallWps also ties both
 * answers to the pending download task.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;

import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.ui.activity.DownloadAttachmentActivity;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.io.File;

/**
 * WPS（专业版）相关的开关与判断：是否安装、文件类型、哪些文件不加密，以及下载安装的提示。
 */
public class FeatureFlags
{
	/**
	 * 绑定 WPS 服务时使用的包名
	 */
	public static final String WPS_PACKAGE = "com.kingsoft.moffice_pro";

	/**
	 * Lower-case extensions without the dot; isOfficeName compares the lower-cased suffix against
	 * each entry exactly.
	 */
	private static final String[] OFFICE_TYPES = { "doc", "docx", "wps", "dot", "wpt", "xls", "xlsx", "et",
			"ppt", "pptx", "dps", "txt", "pdf" };

	/**
	 * WPS 专业版已安装，可以绑定它的服务
	 */
	public static boolean isWpsEnabled()
	{
		return DeviceInfo.isPackageInstalled(WPS_PACKAGE);
	}

	/**
	 * Returns the same result as isWpsEnabled, as does isOfficeEnabled.
	 */
	public static boolean isWpsAvailable()
	{
		return isWpsEnabled();
	}

	public static boolean isOfficeEnabled()
	{
		return isWpsEnabled();
	}

	/**
	 * 未开启 WPS 打开模式时，只提示用户自行下载 WPS；开启时由企业配置的地址下载
	 */
	public static boolean shouldPromptWpsDownload()
	{
		return !ShellPreferences2.getInstance().isWpsOpenMode();
	}

	public static boolean isOfficeFile(File file)
	{
		// Only the name is checked, so a missing file or a directory with an office extension also
		// counts.
		return isOfficeName(file.getName());
	}

	/**
	 * 按文件名（扩展名）判断能否在线预览
	 */
	public static boolean isPreviewSupported(String fileName)
	{
		return isOfficeName(fileName);
	}

	/**
	 * 安装包（.apk）按原样保存，不加密也不变换，安装程序才能读取
	 */
	public static boolean skipEncryption(String path)
	{
		// The check ignores case, so "App.APK" is skipped, while a null path is not.
		return path != null && path.toLowerCase().endsWith(".apk");
	}

	public static boolean isEncryptionSkipped(String path)
	{
		return skipEncryption(path);
	}

	public static boolean isExcludedFromEncryption(String path)
	{
		return skipEncryption(path);
	}

	/**
	 * WPS 专业版的安装包（downloadWps 从企业配置的地址下载的那个文件）：下载后保持原样，安装程序才能读取
	 */
	public static boolean isWpsFile(String path)
	{
		String url = ShellPreferences2.getInstance().getWpsApkUrl();
		// Matches by prefix against the URL's last path segment. For a URL ending /x/setup.apk,
		// files named setup.apk or setup.apk.part match. A URL with no slash is used whole, and a
		// blank URL matches nothing.
		return path != null && url != null && url.trim().length() > 0
				&& new File(path).getName().startsWith(url.substring(url.lastIndexOf("/") + 1).trim());
	}

	/**
	 * 询问后在后台下载企业配置的 WPS 安装包
	 */
	public static void downloadWps(Context context)
	{
		new AlertDialog.Builder(context)
				.setMessage(R.string.install_wps_tip)
				.setPositiveButton(R.string.sure, new StartUpdateServiceListener(context))
				.setNegativeButton(R.string.cancel, new DismissDialogListener())
				.show();
	}

	/**
	 * 询问是否下载安装 WPS；下载或取消后都结束当前下载任务
	 */
	public static void promptInstallWps(Context context, DownloadAttachmentActivity.DownloadCancelCallback task)
	{
		new AlertDialog.Builder(context)
				.setMessage(R.string.install_wps_tip)
				.setCancelable(false)
				.setPositiveButton(R.string.sure, new StartUpdateAndCancelListener(context, task))
				.setNegativeButton(R.string.cancel, new CancelDownloadListener(task))
				.show();
	}

	private static boolean isOfficeName(String fileName)
	{
		// Without a dot, lastIndexOf gives -1, so the whole name is taken. For example,
		// report.DOCX yields docx, and a bare name pdf also matches. A null name throws.
		String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
		for (String type : OFFICE_TYPES)
		{
			if (type.equals(fileType))
			{
				return true;
			}
		}
		return false;
	}
}
