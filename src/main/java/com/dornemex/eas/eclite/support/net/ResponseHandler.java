/*
 * Callbacks a RequestChain uses: onResponse decides whether the next request runs, and onException
 * is optional, doing nothing unless overridden.
 */
package com.dornemex.eas.eclite.support.net;

public abstract class ResponseHandler<Response> {
	/**
	 * 请求成功时的处理过程，在其中可以对Response进行处理。<br>
	 * 返回false时不再发起后续的请求，并隐藏UI进度提醒。
	 *
	 * @return 是否继续执行后续的请求。
	 */
	public abstract boolean onResponse(Response response, RequestChain chain);

	/**
	 * 处理过程中抛出的异常。
	 * 这不表明该request发生了异常，与其无关。
	 */
	public void onException(Exception e) {

	}
}
