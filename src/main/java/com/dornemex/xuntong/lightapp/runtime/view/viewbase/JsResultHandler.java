/*
 * Turns the results of pickers and other activities started for a JS-bridged web page into JSON
 * and passes that JSON back through callBack to the JsImpl bridge. onActivityResult is the hub. It
 * matches each request code and builds a payload from the Intent extras. It may also start a
 * follow-up step: cropping, the photo filter, or a background task that uploads or converts a
 * file. The long-press handlers route image actions to showImageActions, which shows a copy or
 * save menu or starts QR recognition. QR recognition downloads the image on a background task,
 * decodes it into qrResult, and signals the handler. Shared state includes the photo file in the
 * file field, the decoded qrResult and qrDecoded flag, canShare, and the requestId of the latest
 * executor task.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.widget.ArrayAdapter;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.google.zxing.Result;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.BaseDialog;
import com.dornemex.eas.eclite.ui.QrCodeDecoder;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.xuntong.lightapp.runtime.js.Js;
import com.dornemex.xuntong.lightapp.runtime.js.JsImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one host view and one Js bridge. Methods read the activity, web view
 * and context through jsUtils on each call.
 */
public class JsResultHandler {
	/**
	 * Request codes that onActivityResult matches. Codes 10, 14, 22, 27 and 30 appear there only
	 * as literals. REQ_PERSON_ALL is checked before all the others.
	 */
	private final int REQ_LOCATION_FROM_BLACK = 13;
	private final int REQ_SHAREFILE_INFO = 4;
	private final int REQ_DEPARTMENT_FROM_BLACK = 11;
	private final int REQ_DEPARTMENT_FROM = 6;
	private final int REQ_QRCODE_FROM = 5;
	private final int REQ_SELECTED_FROM = 1;
	private int REQ_PERSON_ALL = 121;
	private final int cropRequestCode = 3;
	private final int REQ_SELECTED_FROM_BLACK = 12;
	private final int REQ_TAKEPHOTO_NOT_CUT = 9;
	private final int REQ_TAKEPHOTO = 8;
	private final int REQ_GETPHOTO_NOT_CUT = 7;
	private final int REQ_GETPHOTO = 2;
	private final int REQ_GET_PIC = 1;

	/**
	 * Supplies the host activity, web view and context used by every UI and result step.
	 */
	JsViewHost jsUtils;
	Js js;
	/**
	 * Set by decodeQrBitmap on the BitmapQrTask worker thread and read by onScanResult. It is null
	 * until a decode succeeds.
	 */
	private Result qrResult;
	/**
	 * Starts true and is not changed in this class. When it is false, bindTouchListeners installs
	 * only a LongClickConsumer.
	 */
	private boolean gestureEnabled = true;
	/**
	 * Receives message 20 from BitmapQrTask after a successful decode, and runs SelectPicRunnable
	 * posted by onWebReady.
	 */
	private Handler handler = new DialogHandler(this);
	/**
	 * Cleared by showImageActions type 5 when the first group participant may not share, and never
	 * set back to true here. While false, the QR dialog is not shown and has no save item.
	 */
	boolean canShare = true;
	/**
	 * Id returned by AsyncExecutor.executeDefault for the most recently started task. It stays -1
	 * until a task starts.
	 */
	private int requestId = -1;

	public JsResultHandler(JsViewHost jsUtils, Js js) {
		super();
		this.js = js;
		this.jsUtils = jsUtils;
	}

	/**
	 * Source image for the crop started in the REQ_GETPHOTO branch.
	 */
	private Uri uri = null;
	/**
	 * Photo file shared across activity results. createFilePhoto sets it as crop output, the
	 * take-photo branches set it from JsImpl, and saveBitmap replaces it with the saved QR image.
	 */
	File file;

	/**
	 * Hands the file to ImageBase64Task on the default executor and keeps the task id in
	 * requestId.
	 */
	private void uploadFile(File file) {
		requestId = AsyncExecutor.executeDefault(null, new ImageBase64Task(this, file));
	}
	/**
	 * Stops the zxing capture handler singleton if one is running; otherwise nothing happens.
	 */
	final void closeScanner() {
		if(com.google.zxing.capture.CaptureHandler.getInstance() != null) {
			com.google.zxing.capture.CaptureHandler.getInstance().quit();
		}
	}
	
	/**
	 * Result of request code 27. The chosen Uri is resolved to a file path. If the web view still
	 * holds a file-chooser callback, LocalFileTask takes the path; otherwise it goes to the photo
	 * filter, whose result comes back as code 10. An empty path sends no callback.
	 */
	private void handleImagePickResult(int resultCode,Intent data){
		if (resultCode == Activity.RESULT_OK) {
			String path = CommonUtils.getRealPathFromUri(jsUtils.getHostActivity(), data.getData());
			if (StringUtils2.isNotEmpty(path)) {
				if (((JsActivity) jsUtils.getHostActivity()).webView != null && ((JsActivity) jsUtils.getHostActivity()).webView.hasPendingFileCallback()) {
					requestId = AsyncExecutor.executeDefault(null, new LocalFileTask(this, path));
				} else {
					startPhotoFilter(jsUtils.getHostActivity(), path);
				}
			}
		} else {
			callBack(null);
		}
		
	}

	/**
	 * Copies the file into DCIM/Camera on external storage and asks the media scanner to index the
	 * copy so galleries list it. If storage is not mounted, only a toast is shown.
	 */
	void saveImageToGallery(String fileName, File file) {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			ToastUtils.showToast(jsUtils.getHostActivity(), "检测到sd卡不存在或只读，无法保存图片");
			return;
		}

		File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator, fileName);
		boolean sucess = FileUtil.copyFileTo(file.getAbsolutePath(), destFile.getAbsolutePath(), true);
		if (sucess) {
			ToastUtils.showToast(jsUtils.getHostActivity(), "图片已保存到 " + destFile.getAbsolutePath());
			ImageUtils.notifyMediaScan(jsUtils.getHostActivity(), destFile);
		} else {
			ToastUtils.showToast(jsUtils.getHostActivity(), "保存失败");
		}

	}

	/**
	 * Builds {"persons":[{personId, openId, personName, avatarUrl}]}, skipping entries with a
	 * blank id. If every entry is skipped, an empty array is still sent. A JSON exception means no
	 * callback at all.
	 */
	private void sendPersonList(List<PersonDetail> personDetail) {
		JSONArray array = new JSONArray();
		try {
			for (PersonDetail p : personDetail) {
				String personId = p.id;
				String oid = p.oid;
				String personName = p.name;
				String personAvatar = p.photoUrl;

				if (StringUtil.isNullOrBlank(personId))
					continue;
				JSONObject json = new JSONObject();
				json.put("personId", personId);
				json.put("openId", oid);
				json.put("personName", personName);
				json.put("avatarUrl", personAvatar);
				array.put(json);
			}

			JSONObject ret = new JSONObject();
			ret.put("persons", array);
			if (ret != null)
				callBack(ret);
		} catch (Exception e) {
		}
	}

	/**
	 * Hands the text to the calling activity under "qrcode_string_data", the same extra the
	 * REQ_QRCODE_FROM branch reads, then closes the host.
	 */
	private void finishWithQrCode(String qrcodeStr) {
		Intent intent = new Intent();
		intent.putExtra("qrcode_string_data", qrcodeStr);
		jsUtils.getHostActivity().setResult(Activity.RESULT_OK, intent);
		jsUtils.getHostActivity().finish();
	}

	/**
	 * Opens the URL in a new instance of the host's own activity class through the "webviewUrl"
	 * extra.
	 */
	private void openWebView(String url) {
		Intent intent = new Intent(jsUtils.getHostActivity(), jsUtils.getHostActivity().getClass());
		intent.putExtra("webviewUrl", url);
		jsUtils.getHostActivity().startActivity(intent);

	}

	/**
	 * Two-button dialog: confirm dismisses it, and the other button gets the scanned text. The
	 * cancel listener is attached only when the dialog was created.
	 */
	private void showScanResultDialog(String result) {
		Dialog dialog = DialogUtils.createTwoButtonDialogCancelable(jsUtils.getHostActivity(), "扫描到以下内容", result, "确定", new DialogDismissClickListener(this), "复制", new ButtonActionListener(this, result), true, true);
		if(dialog != null) {
			dialog.setOnCancelListener(new DialogCancelListener(this));
		}
	}

	class LightAppInfo {
		String url;
		String appName;
	}

	/**
	 * Posts the challenge as form field "ticket" to the open endpoint plus /pubacc/pubqrcode and
	 * joins the response lines without separators. A blank challenge returns null. It blocks on
	 * network I/O, so it must run off the main thread.
	 */
	final String requestQrCodeContent(String challenge) {
		String result = null;
		if (!StringUtil.isBlank(challenge)) {
			HttpClient httpClient = HttpRemoter.getEmpRemoter().getHttpClient();
			// Preset to empty so an IOException from execute still returns "" rather than null.
			result = "";
			try {
				URI uri = new URI(ShellSession.getInstance().getOpenEndpoint() + "/pubacc/pubqrcode");
				HttpPost post = new HttpPost(uri);
				List<NameValuePair> params = new LinkedList<NameValuePair>();
				params.add(new BasicNameValuePair("ticket", challenge));
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF_8");
				post.setEntity(entity);
				HttpResponse response;

				response = httpClient.execute(post);

				InputStream inputStream = null;
				// On a non-200 status the entity is consumed and inputStream stays null. Building
				// the reader on null throws, the inner catch handles it, and the result is "".
				if (response.getStatusLine().getStatusCode() == 200) {
					inputStream = response.getEntity().getContent();
				} else {
					EntityUtils.consume(response.getEntity());
				}
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					result = sb.toString();
				} catch (Exception e) {
					result = "";
					e.printStackTrace();
				} finally {
					if (br != null) {
						br.close();
					}
				}
			} catch (URISyntaxException e) {
				result = "";
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Loads the image asynchronously; SaveImageCallback gets the bitmap together with the original
	 * URL.
	 */
	final void loadImageFromUrl(String url) {
		ImageLoaderUtils.loadBitmapWithCallback(jsUtils.getHostActivity().getApplicationContext(), url, new SaveImageCallback(this, url));
	}

	/**
	 * Entries carry openId, personId, name and avatarUrl. Each non-blank light-app id is added as
	 * an {openId} entry. Example: two persons, one with a blank id, plus lightapps ["a",""] give
	 * two entries. An empty result sends callBack(null).
	 */
	private void sendSelectedPersons(List<PersonDetail> personDetail, List<String> lightapps) {
		JSONArray array = new JSONArray();
		try {
			for (PersonDetail p : personDetail) {
				String openid = p.oid;
				String personId = p.id;
				String personName = p.name;
				String personAvatar = p.photoUrl;

				if (StringUtil.isNullOrBlank(personId))
					continue;
				JSONObject json = new JSONObject();
				json.put("openId", openid);
				json.put("personId", personId);
				json.put("name", personName);
				json.put("avatarUrl", personAvatar);
				array.put(json);
			}

			if (lightapps != null && !lightapps.isEmpty()) {
				for (String s : lightapps) {
					if (StringUtil.isNullOrBlank(s))
						continue;
					JSONObject json = new JSONObject();
					json.put("openId", s);
					array.put(json);
				}
			}

			if (array != null && array.length() > 0) {
				JSONObject ret = new JSONObject();
				ret.put("persons", array);
				if (ret != null)
					callBack(ret);
			} else {
				callBack(null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Applies the stored rotation to the pixels and rewrites the same file as JPEG at quality 100.
	 * It then resets the stored rotation to 0 so the image is not turned twice. Example: 90 is
	 * rotated, while 0 and 360 are left as they are.
	 */
	private void fixImageRotation(File file) {
		if (file == null) {
			return;
		}
		String path = file.getAbsolutePath();
		int galleryRotation = ImageUtils.getImageRotation(path);
		if (galleryRotation % 360 != 0) {
			Bitmap rotateBmp = null;
			rotateBmp = ImageUtils.rotateBitmap(galleryRotation, ImageUtils.decodeBitmap(jsUtils.getHostActivity(), path));
			// Decoding or rotating can fail. The file is then left unchanged.
			if (rotateBmp == null) {
				return;
			}

			FileOutputStream fOut;
			try {
				fOut = new FileOutputStream(file);
				if (null != rotateBmp && rotateBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
					ImageUtils.saveRotation(path, 0);
				}
				fOut.flush();
				fOut.close();
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Frees the rotated bitmap once it has been written, whether or not the write worked.
			if (rotateBmp != null)
				rotateBmp.recycle();
		}

	}

	/**
	 * Central dispatch for every activity started by the page. Any exception inside the dispatch
	 * ends in callBack(null), so the page still gets an answer.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		File file = null;
		JSONArray array = null;
		JSONObject ret = null;
		// On success this request only closes the host. No JSON is sent and the file-chooser reset
		// below is skipped.
		if (requestCode == REQ_PERSON_ALL) {
			if(Activity.RESULT_OK == resultCode) {
				jsUtils.finishActivity();
			}
			return;
		}
		try {
			// A cancelled or failed result releases any pending web file chooser before the branch
			// handles it.
			if (resultCode != Activity.RESULT_OK && jsUtils.getHostWebView() != null) {
				jsUtils.getHostWebView().onFileChosen(null, null);
			}
			// Despite its name, this code returns a person list under "get_excutor_result_key".
			if (requestCode == REQ_GET_PIC) {
				if (resultCode == Activity.RESULT_OK) {
					final List<PersonDetail> personDetail = (List<PersonDetail>) data.getSerializableExtra("get_excutor_result_key");
					if (personDetail != null && personDetail.size() > 0) {
						sendPersonList(personDetail);
					} else {
						callBack(null);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_SELECTED_FROM_BLACK) {
				if (resultCode == Activity.RESULT_OK) {
					final List<PersonDetail> personDetail = (List<PersonDetail>) data.getSerializableExtra("get_excutor_result_key");
					final List<String> lightapps = (List<String>) data.getSerializableExtra("extra_whitelist_lightapp");
					if (personDetail != null && personDetail.size() > 0) {
						sendSelectedPersons(personDetail, lightapps);
					} else {
						callBack(null);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_GETPHOTO_NOT_CUT) {
				if (resultCode == Activity.RESULT_OK) {
					String path = CommonUtils.getDataPath(jsUtils.getHostActivity(), data.getData());
					if (StringUtils2.isNotEmpty(path)) {
						if (jsUtils.getHostWebView() != null && jsUtils.getHostWebView().hasPendingFileCallback()) {
							requestId = AsyncExecutor.executeDefault(null, new ImageCompressTask(this, path));
						} else {
							startPhotoFilter(jsUtils.getHostActivity(), path);
						}
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_GETPHOTO) {
				if (resultCode == Activity.RESULT_OK) {
					// createFilePhoto makes an empty this.file as the crop output. The crop result
					// then arrives as cropRequestCode and uploads that file.
					createFilePhoto();
					uri = data.getData();
					Intent intent = CommonUtils.createCropIntent(jsUtils.getHostActivity().getApplicationContext(), this.file, uri, false);
					jsUtils.getHostActivity().startActivityForResult(intent, cropRequestCode);
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_TAKEPHOTO_NOT_CUT) {
				if (resultCode == Activity.RESULT_OK) {
					this.file = ((JsImpl) js).getFile();
					fixImageRotation(this.file);
					if (this.file != null) {
						if (jsUtils.getHostWebView() != null && jsUtils.getHostWebView().hasPendingFileCallback()) {
							requestId = AsyncExecutor.executeDefault(null, new FileUriTask(this));
						} else {
							uploadFile(this.file);
						}
					} else {
						callBack(null);
					}
				}
			} else if (requestCode == REQ_TAKEPHOTO) {
				if (resultCode == Activity.RESULT_OK) {
					this.file = ((JsImpl) js).getFile();
					fixImageRotation(this.file);
					// The capture is renamed to "<name>.tmp" so the crop reads it while
					// createFilePhoto gives this.file a new output file. Example: a.jpg becomes
					// a.jpg.tmp as the source.
					File croppedFile = new File(this.file.getAbsolutePath() + ".tmp");
					this.file.renameTo(croppedFile);

					createFilePhoto();
					Intent intent = CommonUtils.createCropIntent(jsUtils.getHostActivity().getApplicationContext(), this.file, Uri.fromFile(croppedFile), true);
					jsUtils.getHostActivity().startActivityForResult(intent, cropRequestCode);
				}
			} else if (requestCode == 10) {
				if (Activity.RESULT_OK == resultCode) {
					List<ImageMessage> imageLS = (ArrayList<ImageMessage>) data.getSerializableExtra("sl");
					if (imageLS != null && imageLS.size() > 0) {
						String filePath = imageLS.get(0).getThumbUrl();

						if (StringUtils2.isNotEmpty(filePath)) {
							file = new File(filePath);
						}
						if (file != null) {
							uploadFile(file);
						} else {
							callBack(null);
						}

					}
				}
			} else if (requestCode == cropRequestCode) {
				if (resultCode == Activity.RESULT_OK) {
					if (this.file != null) {

						uploadFile(this.file);

					} else {
						callBack(null);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_QRCODE_FROM) {
				if (resultCode == Activity.RESULT_OK) {
					String qrcodeStr = data.getStringExtra("qrcode_string_data");
					// A blank scan sends no callback.
					if (!StringUtil.isNullOrBlank(qrcodeStr)) {
						ret = new JSONObject();
						ret.put("qrcode_str", qrcodeStr);
						callBack(ret);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_DEPARTMENT_FROM) {
				// A list of departments wins over the single id. Both produce {"orgids":[ids]}. If
				// neither is present, no callback is sent.
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<OrgNode> orgNodes = (ArrayList<OrgNode>) data.getSerializableExtra("department_names_list");
					String single_department_id = data.getStringExtra("department_id");
					String single_department_name = data.getStringExtra("department_name");

					if (orgNodes != null && !orgNodes.isEmpty()) {
						ret = new JSONObject();
						array = new JSONArray();
						for (OrgNode p : orgNodes) {
							if (!StringUtil.isNullOrBlank(p.id))
								array.put(p.id);
						}
					} else if (!StringUtil.isNullOrBlank(single_department_id)) {
						ret = new JSONObject();
						array = new JSONArray();
						array.put(single_department_id);
					}

					if (array != null && ret != null) {
						ret.put("orgids", array);
						callBack(ret);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_DEPARTMENT_FROM_BLACK) {
				// Departments become {orgId, name} objects under "persons", and light-app ids are
				// added as {orgId}. ret exists only when a department was chosen, so light apps
				// alone send nothing.
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<OrgNode> orgNodes = (ArrayList<OrgNode>) data.getSerializableExtra("department_names_list");
					ArrayList<String> lightapps = (ArrayList<String>) data.getSerializableExtra("extra_whitelist_lightapp");
					String single_department_id = data.getStringExtra("department_id");
					String single_department_name = data.getStringExtra("department_name");

					if (orgNodes != null && !orgNodes.isEmpty()) {
						ret = new JSONObject();
						array = new JSONArray();
						for (OrgNode p : orgNodes) {
							if (!StringUtil.isNullOrBlank(p.id)) {
								JSONObject json = new JSONObject();
								json.put("orgId", p.id);
								json.put("name", p.name);
								array.put(json);
							}
						}
					} else if (!StringUtil.isNullOrBlank(single_department_id)) {
						ret = new JSONObject();
						JSONObject json = new JSONObject();
						json.put("orgId", single_department_id);
						json.put("name", single_department_name);
						array = new JSONArray();
						array.put(json);
					}

					if (lightapps != null && !lightapps.isEmpty()) {
						if (array == null)
							array = new JSONArray();
						for (String s : lightapps) {
							if (!StringUtil.isNullOrBlank(s)) {
								JSONObject json = new JSONObject();
								json.put("orgId", s);
								array.put(json);
							}
						}
					}

					if (array != null && ret != null) {
						ret.put("persons", array);
						callBack(ret);
					}
				} else {
					callBack(null);
				}
			} else if (requestCode == REQ_SHAREFILE_INFO) {
				// The file list goes to FileListTask as the executor argument. This branch does
				// not look at resultCode.
				List<DirOrFile> fileList = (List<DirOrFile>) data.getSerializableExtra("fileList");
				if (fileList != null && fileList.size() > 0) {
					AsyncExecutor.getInstance();
					requestId = AsyncExecutor.executeDefault(fileList, new FileListTask(this));
				}
			} else if (requestCode == REQ_LOCATION_FROM_BLACK) {
				if (data != null) {
					String address = data.getStringExtra("address");
					String detailAddress = data.getStringExtra("address_detail");
					String location = null;

					// Example: detail "Room 3" and address "Main St" give "Room 3 Main St".
					// Missing coordinates come back as -1.
					if (!CommonUtils.isEmptyOrNull(detailAddress)) {
						location = detailAddress + " " + address;
					} else {
						location = address;
					}

					double mLat = data.getDoubleExtra("mLat", -1);
					double mLon = data.getDoubleExtra("mLon", -1);

					ret = new JSONObject();
					ret.put("detailAddress", location);
					ret.put("latitude", mLat);
					ret.put("longitude", mLon);
					callBack(ret);
				}
			} else if (requestCode == 14) {
				if (jsUtils.getHostActivity() instanceof JsActivity && ((JsActivity) jsUtils.getHostActivity()).getSignOperation() != null) {
					((JsActivity) jsUtils.getHostActivity()).getSignOperation().onActivityResult(requestCode, resultCode, data);
				}
			} else if (requestCode == 22 && Activity.RESULT_OK == resultCode) {
				ActivityNavigator.openHomeWithUri(jsUtils.getHostActivity(), (Uri) null);
			}else if (30 == requestCode) {
				JSONObject payResult = new JSONObject();
				try {
					payResult.put("callBackId", ((JsActivity)jsUtils.getHostActivity()).backReq.getCallbackId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (Activity.RESULT_OK == resultCode) {
					((JsActivity)jsUtils.getHostActivity()).backResp.setSuccess(true);
				} else {
					((JsActivity)jsUtils.getHostActivity()).backResp.setSuccess(false);
					((JsActivity)jsUtils.getHostActivity()).backResp.setError(DeviceInfo.getAppString(R.string.check_in_feedback_error));
				}
				((JsActivity)jsUtils.getHostActivity()).backResp.writeTo(payResult);
				callBack(payResult);
			}else if (27 == requestCode){
				handleImagePickResult(resultCode, data);
				
			}
		} catch (Exception e) {
			callBack(null);
		}
	}

	/**
	 * Posting through the handler defers the picture step until the current message finishes.
	 */
	public void onWebReady() {
		handler.post(new SelectPicRunnable(this));
	}

	/**
	 * With X5 enabled and an appId other than "80009", a GestureDetector fed by a touch listener
	 * detects long presses. Otherwise a plain long-click listener is used.
	 */
	public void bindTouchListeners() {
		String appId = jsUtils.getHostActivity().getIntent().getStringExtra("appId");
		if(!gestureEnabled) {
			jsUtils.getHostWebView().setOnLongClickListener(new LongClickConsumer(this));
			return;
		}
		boolean canSupportX5WebView = (ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(appId));
		if(canSupportX5WebView) {
			mGestureDetector = new GestureDetector(jsUtils.getHostActivity(), new LongPressGestureListener(this));
			jsUtils.getHostWebView().setOnTouchListener(new TouchGestureListener(this));
		} else {
			jsUtils.getHostWebView().setOnLongClickListener(new ImageLongClickListener(this));
		}
	}

	/**
	 * Does nothing when no bridge is set; otherwise the result goes through JsImpl.
	 */
	public void callBack(JSONObject result) {
		if (js != null)
			((JsImpl) js).callBack(result);
	}

	/**
	 * Downloads and decodes off the main thread. onPostExecute runs on the main thread and sends
	 * message 20 only when a QR code was found.
	 */
	public class BitmapQrTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			decodeQrBitmap(url);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (qrDecoded) {
				handler.sendEmptyMessage(20);
			}
		}
	}

	/**
	 * Sends a one-image list with its path as the thumb and its stored rotation. The filtered
	 * result returns with request code 10.
	 */
	private void startPhotoFilter(Activity ac, String filepath) {
		List<ImageMessage> list = new ArrayList<ImageMessage>();
		int rotateDegree = ImageUtils.getImageRotation(filepath);
		ImageMessage imageBoby = new ImageMessage(filepath);
		imageBoby.setThumbUrl(filepath);
		imageBoby.setRotateDegree(rotateDegree);
		list.add(imageBoby);
		Intent intent = new Intent();
		intent.setClass(ac, PhotoFilterActivity.class);
		intent.putExtra("sl", (ArrayList<ImageMessage>) list);
		ac.startActivityForResult(intent, 10);
	}

	boolean qrDecoded;
	String imageUrl;
	GestureDetector mGestureDetector;
	ArrayAdapter<String> dialogAdapter;
	/**
	 * getBitmap returns null on failure. qrDecoded mirrors whether qrResult is non-null.
	 */
	private boolean decodeQrBitmap(String url) {
		qrResult = QrCodeDecoder.decode(getBitmap(url));
		if (qrResult == null) {
			qrDecoded = false;
		} else {
			qrDecoded = true;
		}
		return qrDecoded;
	}

	/**
	 * Routes scanned text. http links containing "pubacc" give a ticket to a background request.
	 * Other URLs either launch a light app or open in a web view. Anything else opens a dialog.
	 */
	public void handleScanResult(String string) {
		if (StringUtil.isBlank(string)) {
			return;
		}
		if (string.startsWith("http://") && string.contains("pubacc")) {
			int index = string.lastIndexOf("ticket=");
			String challenge = index < 0 ? "" : string.substring(index + 7, string.length());
			if (StringUtil.isBlank(challenge)) {
				return;
			} else {
				new Thread(new JsonResultRunnable(this, challenge)).start();
			}
		} else if(string.startsWith("http://") || string.startsWith("https://") || string.startsWith("www.")){
			Uri uri = Uri.parse(string);
			String yzjFunction = uri.getQueryParameter("yzjfuntion");
			if(!StringUtil.isNullOrBlank(yzjFunction) && "lightapp".equals(yzjFunction)) {
				String lightAppId = uri.getQueryParameter("lightappid");
				if(!StringUtil.isNullOrBlank(lightAppId)) {
					LightAppLauncher.startLightApp(jsUtils.getHostActivity(), lightAppId, string);
					jsUtils.getHostActivity().finish();
				} else {
					openWebView(string);
				}
			} else {
				// Comparing null makes this condition false, so these URLs always open in a web
				// view.
				if (!StringUtil.isNullOrBlank(null) && "is_from_lightapp".equals(null)) {
					finishWithQrCode(string);
				} else {
					openWebView(string);
				}
			}
		} else {
			// Comparing null makes this condition true, so plain text always shows the result
			// dialog.
			if (StringUtil.isNullOrBlank(null) || "is_from_lightapp".equals(null)) {
				showScanResultDialog(string);
			} else {
				finishWithQrCode(string);
			}
		}
	}

	/**
	 * Requires a successful decodeQrBitmap first, since qrResult is null otherwise.
	 */
	public void onScanResult() {
		String scanText = qrResult.toString();
		handleScanResult(scanText);
	}

	/**
	 * Writes <fileName>.jpg at the external storage root and replaces the shared file field with
	 * it.
	 */
	public void saveBitmap(Bitmap bitmap, String fileName) {// 保存二维码图片到本地
		file = new File(Environment.getExternalStorageDirectory() + "/" + fileName + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain GET with a 5-second connect timeout. A 200 response is decoded, and a copy is also
	 * saved as code.jpg. Any other status or exception returns null. The finally block closes the
	 * stream and disconnects even after the early return.
	 */
	public Bitmap getBitmap(String src) {
		Bitmap bmp = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(src);
			conn = (HttpURLConnection) url.openConnection();// 建立连接
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code == 200) {
				is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
				saveBitmap(bmp, "code");
				return bmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * The dialog appears at once while decoding runs. A successful decode shows up later as
	 * message 20. imageUrl is kept for the dialog's actions.
	 */
	private void recognizeQrImage(String imageUrl) {
		new BitmapQrTask().execute(imageUrl);
		this.imageUrl = imageUrl;
		showDialog();
	}
	BaseDialog qrDialog;
	/**
	 * Items are filled in before the dialog is built. When canShare is false, the dialog is
	 * created but not shown.
	 */
	private void showDialog() {
		initDialogItems();
		qrDialog = new DialogListView(this, jsUtils.getHostActivity());
		if(canShare) {
			qrDialog.show();
		}
	}
	private void initDialogItems() {
		dialogAdapter = new ArrayAdapter<String>(jsUtils.getHostActivity(), R.layout.item_dialog);
		if(canShare) {
			dialogAdapter.add(AppUtils.getAppString(R.string.webview_save_image));
		}
	}

	/**
	 * Item strings follow the order of actions, so a clicked index maps to the same resource id in
	 * ImageMenuClickListener.
	 */
	public void showActionMenu(List<Integer> actions, String imgUrl) {
		String[] items = new String[actions.size()];
		for (int i = 0; i < actions.size(); i++) {
			items[i] = jsUtils.getHostContext().getResources().getString(actions.get(i));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(jsUtils.getHostActivity());
		builder.setItems(items, new ImageMenuClickListener(this, actions, imgUrl));
		builder.show();
	}

	/**
	 * Makes a fresh, empty file under the image directory, deleting any old file of the same name.
	 * If creation fails, the field still points to the path.
	 */
	public void createFilePhoto() {
		file = new File(FileUtil.imageDir, CommonUtils.createImageFileName());
		if (file.exists())
			file.delete();
		try {
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Types 1 and 7 offer copy-link, and type 5 starts QR recognition. Types 6 and 8 offer save
	 * and copy-URL unless the first participant of the "Group" extra may not share; then no menu
	 * appears. Other types do nothing.
	 */
	void showImageActions(int type, String imgUrl) {
		GroupInfo group = (GroupInfo) jsUtils.getHostActivity().getIntent().getSerializableExtra("Group");
		List<Integer> items = new ArrayList<Integer>();
		switch (type) {
		case 1:
		case 7:
			items.add(R.string.webview_copy_link);
			showActionMenu(items, imgUrl);
			break;
		case 5:
			if(null != group) {
				List<PersonDetail> persons = ((GroupInfo) group).paticipant;
				if(null != persons && persons.size() > 0) {
					PersonDetail p1 = persons.get(0);
					if(null != p1 && !p1.isCanShare()) {
						canShare = false;
					}
				}
			}
			recognizeQrImage(imgUrl);
			break;
		case 6:
		case 8:
			if(null != group) {
				List<PersonDetail> persons = ((GroupInfo) group).paticipant;
				if(null != persons && persons.size() > 0) {
					PersonDetail p1 = persons.get(0);
					if(null != p1 && !p1.isCanShare()) {
						break;
					}
				}
			}
			items.add(R.string.webview_save_image);
			items.add(R.string.webview_copy_image_url);
			showActionMenu(items, imgUrl);
			break;
		default:
			break;
		}
	}
}
