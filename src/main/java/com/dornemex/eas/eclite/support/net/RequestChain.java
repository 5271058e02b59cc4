/*
 * Runs requests one after another: addRequest appends a node and links the previous last node to
 * it, and start shows the loading indicator and executes the first node. Each node's
 * ChainResponseCallback asks the chain's response handler whether the next node executes.
 * currentNode is set when a node's request is sent, so destroy can cancel that node's executor
 * task before clearing nodes, attributes and listeners.
 */
package com.dornemex.eas.eclite.support.net;

import com.melvenix.android.network.AsyncExecutor;
import com.dornemex.eas.eclite.ui.loading.LoadingIndicator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 请求链。
 * 用于实现一个链式请求，即：一次请求结束后，会自动触发下一个请求。
 */
public class RequestChain {
	/**
	 * Free-form values shared by the chain's handlers; destroy clears them.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();
	/** 后续节点 */
	private LinkedList<ChainedRequest> nodes = new LinkedList<ChainedRequest>();
	/** 当前操作节点,用来取消 */
	ChainedRequest currentNode;
	/**
	 * 响应处理器。
	 */
	ResponseHandler<BaseResponse2> responseHandler;
	/** UI回掉，主要用于实现进度提醒 */
	LoadingIndicator uiCallback;

	/**
	 * 设置监听器
	 */
	public RequestChain setListeners(ResponseHandler<BaseResponse2> responseHandler,
	                                 LoadingIndicator uiCallback) {
		this.responseHandler = responseHandler;
		this.uiCallback = uiCallback;
		return this;
	}

	/**
	 * 添加请求
	 */
	public RequestChain addRequest(BaseRequest request, BaseResponse2 response) {
		ChainedRequest chainNode = new ChainedRequest(request, response);

		ChainedRequest last = null;

		if (!nodes.isEmpty()) {
			last = nodes.getLast();
		}

		if (last != null) {
			last.next = chainNode;
		}

		nodes.add(chainNode);

		return this;
	}

	/**
	 * 属性集
	 */
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public ChainedRequest getCurrentNode() {
		return currentNode;
	}

	/**
	 * 开始执行请求
	 */
	public RequestChain start() {
		// An empty chain does nothing, and the loading indicator is not shown.
		if (!nodes.isEmpty()) {
			if (uiCallback != null) {
				uiCallback.showLoading();
			}

			nodes.getFirst().execute();
		}
		return this;
	}

	public void destroy() {
		if (getCurrentNode() != null) {
			currentNode.onCancel();
		}
		nodes.clear();
		attributes.clear();
		responseHandler = null;
		uiCallback = null;
	}

	public class ChainedRequest {
		/** 所属的请求链 */
		final RequestChain chain = RequestChain.this;
		BaseRequest request;
		BaseResponse2 response;
		ChainedRequest next;
		/**
		 * Zero until execute stores the executor's task id; onCancel skips cancelling while it is
		 * zero.
		 */
		int requestId = 0;

		public ChainedRequest(BaseRequest request, BaseResponse2 response) {
			this.request = request;
			this.response = response;
		}

		private void onCancel() {
			if (requestId != 0) {
				AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
			}
		}

		/**
		 * 执行当前请求
		 */
		public void execute() {
			requestId = AsyncExecutor.executeDefault(response, new ChainResponseCallback(this));
		}
	}
}
