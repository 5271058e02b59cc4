/*
 * Static entry points that send a BaseRequest asynchronously through AsyncExecutor, each pairing
 * the call with a different callback type. The variants differ only in the callback they wrap, and
 * send(activity, ...) and sendInBackground just delegate. The class also holds helpers for error
 * dialogs, success-only JSON callbacks and request chains, and handleError maps a response's error
 * code to a dialog.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.loading.LoadingIndicator;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONObject;

public class RequestHelper {
	/**
	 * Starts as the allow-all default, but the static initializer replaces it with
	 * DefaultRequestPolicy when the class loads.
	 */
	static RequestInterceptor interceptor = RequestInterceptor.defaultInterceptor;

	static {
		interceptor = new DefaultRequestPolicy();
	}

	/**
	 * 异步发送服务请求，结果交给callback处理。
	 */
	public static void sendWithErrorDialog(final Activity activity,
	                                       final BaseRequest request,
	                                       final BaseResponse2 response,
	                                       final ResultCallback<BaseResponse2> callback) {
		AsyncExecutor.executeDefault(response, new ActivityCallback(request, activity, callback));
	}

	/**
	 * 异步发送服务请求，结果交给callback处理。
	 */
	public static void sendWithRetry(final Activity activity,
	                                 final BaseRequest request,
	                                 final BaseResponse2 response,
	                                 final ResultCallback<BaseResponse2> callback,
	                                 final boolean manualCallback) {

		// Unlike the other variants, this one gives the executor the request object rather than
		// the response as its load data.
		AsyncExecutor.executeDefault(request, new CheckedCallback(request, response, activity, callback));


	}

	public static void send(final BaseRequest request,
	                        final BaseResponse2 response,
	                        final ResultCallback<BaseResponse2> callback) {
		AsyncExecutor.executeDefault(response, new TypedCallback(callback, request));
	}

	/**
	 * Same as sendWithErrorDialog.
	 */
	public static void send(final Activity activity,
	                        final BaseRequest request,
	                        final BaseResponse2 response,
	                        final ResultCallback<BaseResponse2> callback) {
		sendWithErrorDialog(activity, request, response, callback);
	}

	/**
	 * Same as send.
	 */
	public static void sendInBackground(final BaseRequest request,
	                                    final BaseResponse2 response,
	                                    final ResultCallback<BaseResponse2> callback) {
		send(request, response, callback);
	}

	/**
	 * 按错误码提示错误信息。
	 *
	 * @return 没有需要提示的错误时返回true
	 */
	static boolean handleError(final Activity activity,
			final BaseResponse2 response) {
		// Codes -1 and 1 show the error text, or a fallback resource string when it is blank, and
		// return false. Code 2 shows an error dialog with a logout listener when isKnownType or
		// isUnknownType holds, and otherwise falls through to the same message. Any other code
		// returns true, so for example 0 shows nothing.
		switch (response.getErrorCode()) {
			case -1:
			case 1:
				break;
			case 2:
				if (!response.isKnownType() && !response.isUnknownType()) {
					break;
				}
				DialogHelper.showErrorDialog(activity, response.getError(),
						new LogoutDialogListener(activity));

				return false;
			default:
				return true;
		}

		String errMsg = response.getError();
		errMsg = StringUtil.isNullOrBlank(errMsg) ? activity.getResources().getString(R.string.error_msg_tip) : errMsg;
		DialogHelper.showMessage(activity, errMsg);
		return false;
	}

	/**
	 * 只关心成功结果的回调：收到成功的响应及其JSON文本。
	 */
	public static abstract class JsonCallBack extends ResultCallback<BaseResponse2> {
		public abstract void onRequestJsonOk(BaseResponse2 response, String json);

		@Override
		public void callback(BaseResponse2 response) {
			// A response the server did not mark successful is not handed on.
			if (response.isSuccess()) {
				JSONObject data = response.getJsonData();
				// json is null when the response holds no JSON data.
				onRequestJsonOk(response, data != null ? data.toString() : null);
			}
		}
	}

	/**
	 * 创建一个请求链。
	 * <p/>
	 * 请在使用完成之后调用destroy销毁该对象。
	 */
	public static RequestChain newChain(final ResponseHandler<BaseResponse2> handler,
	                                    final LoadingIndicator indicator) {
		// Listeners are set before any request is added, so start can show the indicator.
		return new RequestChain().setListeners(handler, indicator);
	}
}
