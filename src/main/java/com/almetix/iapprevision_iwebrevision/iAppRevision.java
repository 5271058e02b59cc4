/*
 * Sends document save and list requests to a server and reports failures through the static
 * ERROR_CODE, which getMessageByCode turns into text. Each request method writes its arguments
 * into ConfigStrings, runs ServerRequest.request with an action name, turns any exception into a
 * string containing "error", and passes the result to isSuccessAndSetErrorCode. setCopyRight must
 * run first, because it sets webRevisionInnerUtil, which loadDocList uses, and fills the message
 * map. setRepeatRequestServer starts a retry cycle whose budget setContinueRequestServer spends,
 * forwarding each step to the RequestCallBack and an optional dialog.
 */
package com.almetix.iapprevision_iwebrevision;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.almetix.commonrequestauthority.AppRegister;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class iAppRevision {
	public static boolean isDebug = false;
	/**
	 * Static, so every instance shares it. It keeps the last failure code until another failing
	 * check overwrites it, because a successful check never resets it.
	 */
	public static int ERROR_CODE =-1;
	public static final int DEFAULT_CODE =-1;
	public static int readTimeoutMillis = 5000;
	public static int connectTimeoutMillis = 5000;
	/**最大重试次数,如果10次后还是失败，则不进行重试*/
	public static int countdown_count=10;

	protected final static String TAG = "iAppRevision";
	/**
	 * Only init fills this map, so until setCopyRight runs, getMessageByCode returns the fallback
	 * text for every code except -1.
	 */
	private Map<Integer,String> errorMessages =  new HashMap<Integer,String>();

	/**当前签章是否已经保存*/
	protected boolean isSaved = false;
	protected final int ERROR_CODE_UNKNOWN = 0;
	protected final int ERROR_CODE_BITMAP_NULL=1;
	protected final int ERROR_CODE_USER_REPEAT =2;
	protected final int ERROR_CODE_NET_DISCONNECT =3;
	protected final int ERROR_CODE_DATA_NULL = 4;
	protected final int ERROR_CODE_TIMEOUT = 5;
	protected final int ERROR_CODE_NO_SIGNATURE_LIST = 6;
	protected final int ERROR_CODE_FIELD_SIGNATURE_NULL = 7;
	protected final int ERROR_CODE_REVISION_DATA_NULL = 8;
	protected final int ERROR_CODE_CREATE_DOC_ERROR = 9;
	protected final int ERROR_CODE_UNKNOWNHOST = 10;
	protected final int ERROR_CODE_FORMATEXCEPTION=11;
	/**请求是否需要重复执行,默认值为false*/
	private boolean isRepeating = false;
	/**当前请求重试的次数*/
	private int retryCount = 0;
	/**当前请求剩余的重试次数*/
	private int remainingCount = countdown_count;

	public RevisionUtil webRevisionInnerUtil;

    private AlertDialog retryDialog;
    private RequestCallBack requestCallBack;

    private void init(){
        initErrorMessages();
    }

	/**
	 * The dialog is only built when repeating is on and cannot be dismissed by back-press. Its
	 * button calls setCancelRequestServer(false), which closes this same dialog and cancels the
	 * callback.
	 */
	private void showRetryDialog(Context context){
		if(isRepeating){
			retryDialog = new AlertDialog.Builder(context).setIconAttribute(android.R.attr.alertDialogIcon)
					.setTitle("提示").setMessage("正在进行第"+retryCount+"次重试")
					.setNegativeButton("取消"
							, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									setCancelRequestServer(false);
								}
							}).setCancelable(false)
					.create();
			retryDialog.show();
		}
	}
	private void initErrorMessages(){
		errorMessages.put(0, "未知错误！");
		errorMessages.put(1, "保存的图片为空！");
		errorMessages.put(2, "当前用户在该区域已存在签批，不能重复签批！");
		errorMessages.put(3, "网络异常，请检查网络后重试！");
		errorMessages.put(4, "获取到的数据为空！");
		errorMessages.put(5, "请求超时！");
		errorMessages.put(6, "暂时没有解析到签批！");
		errorMessages.put(7, "没有签批数据！");
		errorMessages.put(8, "该文档没有已签数据，获取失败或者暂未进行签批！");
		errorMessages.put(9, "创建文档异常！");
		errorMessages.put(10, "域名访问异常！");
		errorMessages.put(11, "解析数据格式异常！");
	}

	/**
	 * 创建文档<br>
	 * 失败时可通过getMessageByCode方法获取错误信息<br>
	 * @param docName
	 * @param docData
	 */
	public boolean createDoc(String docName,String docData) {
		String str = "";
		ConfigStrings.revisionId = new Date().getTime()+"";
		ConfigStrings.docName = docName;
		ConfigStrings.docData = docData;
		ServerRequest req = new ServerRequest();
		try {
			str = req.request(req,"SAVEDOC");
		} catch (Exception e) {

			// The text contains "error", so the check below treats it as a failure and picks a
			// code from the exception name inside it.
			str = "createDoc error:" + e.toString();
		}

		if (isDebug) {
			Log.i(TAG, "createDoc:" + str);
		}

		boolean r = isSuccessAndSetErrorCode(str);
		if(!r){
			// An empty response here means the document was not created, so the generic empty-data
			// code 4 is replaced by 9.
			if(ERROR_CODE==ERROR_CODE_DATA_NULL){
				ERROR_CODE = ERROR_CODE_CREATE_DOC_ERROR;
			}
		}
		return r;
	}



	/**
	 * 网络请求是否成功,失败时设置错误代码
	 * @param result
	 * @return
	 */
	protected boolean isSuccessAndSetErrorCode(String result){
		boolean r = false;
		if(!TextUtils.isEmpty(result)){
			// This is a plain substring test, and the first matching exception name wins. For
			// example, "createDoc error:java.net.SocketTimeoutException" gives 5, while a name
			// that matches none gives 0.
			if(result.contains("error")){
				if(result.contains("ConnectException")){
					ERROR_CODE = ERROR_CODE_NET_DISCONNECT;
				}else if(result.contains("SocketTimeoutException")){
					ERROR_CODE = ERROR_CODE_TIMEOUT;
				}else if(result.contains("UnknownHostException")){
					ERROR_CODE = ERROR_CODE_UNKNOWNHOST;
				}else if(result.contains("NumberFormatException")){
					ERROR_CODE = ERROR_CODE_FORMATEXCEPTION;
				}else{
					ERROR_CODE = ERROR_CODE_UNKNOWN;
				}
			}else{
				r = true;
			}
			if(isDebug){
				if(!r){
					Log.e(TAG, "isSuccessAndSetErrorCode:"+result);
				}
			}
		}else{
			// A null or empty result fails with code 4.
			ERROR_CODE = ERROR_CODE_DATA_NULL;
		}
		return r;
	}

	/**
	 * 获取文档的签批列表
	 * @param docName
	 */
	public List<String> loadDocList(String docName) {
		String result = "";
		ConfigStrings.docName = docName;
		ServerRequest server = new ServerRequest();
		try {
			result = server.request(server,"DOCLIST");
		} catch (Exception e) {
			result = "loadDocList error:" + e.toString();
		}
		if (isDebug) {
			Log.d(TAG, "loadDocList result = " + result);
		}
		// Stays null on failure, so callers must check for null and read ERROR_CODE instead of
		// expecting an empty list.
		List<String> list = null;
		if(isSuccessAndSetErrorCode(result)){
			list = webRevisionInnerUtil.splitToList(result, 4, "\r\n");
		}
		return list;
	}

	
	/**
	 * 录入文档内容<br>
	 * @param docName
	 * @param docData
	 * @param updateRevisionId
	 * @return
	 */
	public boolean updateDoc(String docName,String docData,String updateRevisionId){
		// Unlike createDoc, the caller's revision id is sent instead of a new timestamp, and an
		// empty response keeps code 4 rather than 9.
		ConfigStrings.revisionId = updateRevisionId;
		ConfigStrings.docName = docName;
		ConfigStrings.docData = docData;
		ServerRequest req = new ServerRequest();
		String str = "";
		try {
			str = req.request(req,"SAVEDOC");
		} catch (Exception e) {
			// On an exception str carries the exception text, so the check below picks the
			// network or timeout code.
			Log.e(TAG, "updateDoc"+e.toString());
			str = "updateDoc error:" + e.toString();
		}
		if (isDebug) {
			Log.i(TAG, "updateDoc:" + str);
		}

		return isSuccessAndSetErrorCode(str);
	}

	/**
	 * 根据错误码获取错误信息<br>
	 * 默认错误码返回空字符串
	 * @param errorCode
	 * @return
	 */
	public String getMessageByCode(int errorCode){
		String message = "";

		// DEFAULT_CODE (-1), which is also ERROR_CODE's starting value, maps to "". A code with no
		// entry, for example 12, gets the fallback text.
		if(errorCode!=DEFAULT_CODE){
			message = errorMessages.get(errorCode);
			if(TextUtils.isEmpty(message)){
				message = "未知错误";
			}
		}
		return message;
	}

	/**
	 * 根据逗号分隔的字符串构造单个签批条目
	 * @param recordStr
	 * @return
	 */
	public RecordEntity getRecordEntity(String recordStr){
		// Fields are read by position as name, user id, time and revision id. Missing trailing
		// fields become "", so "a,1" gives an empty time and revision id.
		String[] values = recordStr.split(",");
		String userName,userId,time,revisionId;
		userName = values.length>0?values[0]:"";
		userId = values.length>1?values[1]:"";
		time = values.length>2?values[2]:"";
		revisionId = values.length>3?values[3]:"";
		return new RecordEntity(userName, userId, time, revisionId);
	}

    /**
     * 取消请求，并关闭重试对话框
     * @param isForce
     */
    public void setCancelRequestServer(boolean isForce){
        // The dialog is closed before the callback is told to cancel, and isForce is passed
        // through unchanged.
        dismissRetryDialog();
        if(requestCallBack!=null){
            requestCallBack.cancel(isForce);
        }
    }

    private void dismissRetryDialog(){
		// Only a dialog that was created for a repeating request and is still showing gets
		// dismissed.
		if(isRepeating&&retryDialog!=null&&retryDialog.isShowing()){
			retryDialog.dismiss();
		}
    }

    /**
     * 继续请求服务端，重试次数用完后取消请求
     */
    public void setContinueRequestServer(){
		// The retry budget is taken from countdown_count each time setRepeatRequestServer runs.
		// Once it reaches zero every call cancels, and the count keeps dropping below zero.
		if(remainingCount>0){
            if(requestCallBack!=null){
                requestCallBack.repeat();
            }
			// With countdown_count 10, the call made by setRepeatRequestServer is retry 1, and
			// nine later calls bring the count to 10. The next call finds zero left and cancels.
			retryCount++;
			if(isRepeating&&retryDialog!=null&&retryDialog.isShowing()){
				retryDialog.setMessage("正在进行第"+retryCount+"次重试");
			}
        }else{
            setCancelRequestServer(false);
        }
        remainingCount --;
    }

    public void setCopyRight(Activity context,String packageName,String mobileNo){
        // This must run before loadDocList, which calls this util, and before getMessageByCode,
        // which needs the map that init fills.
        webRevisionInnerUtil = RevisionUtil.getInstance();
        AppRegister.DEBUG = isDebug;
		init();
        // When debugging, this override logs the first returned value split into three
        // comma-separated fields, and any missing field logs as empty.
        final AppRegister register = new AppRegister(context, packageName, "4", "", mobileNo){
            @Override
            protected void onPostExecute(SparseArray<String> param) {
                super.onPostExecute(param);
                if(isDebug){
                    String value = param.valueAt(0);
                    String[] val = value.split(",");
                    String copyright = val.length>0?val[0]:"";
                    String pertime = val.length>1?val[1]:"";
                    String times = val.length>2?val[2]:"";
                    String builder = "copyRight:"+copyright+"==="+pertime+"==="+times;
                    Log.i("AppRegister", builder);
                }
            }
        };
        register.setDialogListener(new AppRegister.ProgressDialogListener() {
            @Override
            public void onExitDialog() {
                register.closeDialog(context);

            }
        });
    }


    public void setRepeatRequestServer(RequestCallBack callBack,boolean isRepeat,Context context){
        // The counters are reset so each new cycle gets the full countdown_count budget, even if
        // the previous cycle was cut short.
        retryCount = 0;
        remainingCount = countdown_count;
        isRepeating = isRepeat;
        // The dialog first reads retry 0. The setContinueRequestServer call below then starts the
        // first request through the callback, uses one unit of budget and updates the message to
        // retry 1.
        showRetryDialog(context);
        requestCallBack = callBack;
        setContinueRequestServer();
	}

    /**
     * Lets subclasses add or replace the text for a code. A replacement must happen after
     * setCopyRight, because init's puts would overwrite codes 0 to 11.
     */
    protected void updateMessageMap(int key,String value){
        errorMessages.put(key, value);
    }

}
